/*
 * Declares no fields or methods, only the implicit no-argument constructor.
 */
package com.ralbedor.katrineholm.Model;

public class Test {

}
