/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ralbedor.katrineholm.Model;

public class WinnersDataRecords {
}
