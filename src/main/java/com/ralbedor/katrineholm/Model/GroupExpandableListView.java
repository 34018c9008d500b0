/*
 * An empty class: it has no fields or methods, so its instances carry no data.
 */
package com.ralbedor.katrineholm.Model;

public class GroupExpandableListView {
}
