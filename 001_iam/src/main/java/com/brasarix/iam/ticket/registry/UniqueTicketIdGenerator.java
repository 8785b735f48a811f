package com.brasarix.iam.ticket.registry;

/**
 * In the default implementation SEPARATOR joins prefix, number, random body and optional suffix.
 */
@FunctionalInterface
public interface UniqueTicketIdGenerator {

    /**
     * The separator between the segments that constitute a CAS ticket ID, such as the Ticket Granting or Service ticket.
     */
    char SEPARATOR = '-';

    /**
     * Unique ID length for tickets.
     */
    int TICKET_SIZE = 24;

    /**
     * Generates a globally unique ticket ID string given the prefix for the
     * ticket.
     *
     * @param prefix identifies the type of ticket to generate.
     * @return a globally unique ID for the new ticket.
     */
    String getNewTicketId(String prefix);
}
