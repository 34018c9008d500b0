/*
 * Has no members of its own beyond the implicit no-argument constructor.
 */
package com.ralbedor.katrineholm.Model;

public class TournamentItem {
}
