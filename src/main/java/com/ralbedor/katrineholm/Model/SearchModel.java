package com.ralbedor.katrineholm.Model;

/**
 * Server reply to the events search: the same shape as the nearby reply, a status and a list of
 * Tournaments_NearbyRecords.
 */
public class SearchModel extends Tournaments_NearbyModel {
}
