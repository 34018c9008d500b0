package com.ralbedor.katrineholm.Model;

/**
 * Server reply to the winners call, which nothing makes: no fields, so Gson maps nothing into it.
 */
public class WinnersDataModel {
}
