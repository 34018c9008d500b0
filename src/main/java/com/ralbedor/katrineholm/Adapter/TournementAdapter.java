/*
 * An empty class with no members or behaviour.
 */
package com.ralbedor.katrineholm.Adapter;

public class TournementAdapter {
}
