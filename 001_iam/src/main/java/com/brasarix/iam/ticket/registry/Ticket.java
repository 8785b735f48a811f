package com.brasarix.iam.ticket.registry;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.time.ZonedDateTime;

/**
 * Model for all CAS tickets. A ticket is a specific string that is
 * associated with a given principal and is intended to be passed to the
 * particular CAS application indicated.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface Ticket extends Serializable, Comparable<Ticket> {

    /**
     * Gets the unique identifier for the ticket implementation. The id of
     * the ticket is the string (or a derivative of the string) value inserted
     * into the cookie itself.
     *
     * @return the id.
     */
    String getId();

    /**
     * Whether the ticket (or whatever it represents) is expired or not.
     *
     * @return true if expired, false otherwise.
     */
    boolean isExpired();

    /**
     * Get the creation time of the ticket.
     *
     * @return ZonedDateTime the ticket was created.
     */
    ZonedDateTime getCreationTime();
    

    /**
     * Get the number of times this ticket has been used.
     *
     * @return int value.
     */
    int getCountOfUses();
    

    /**
     * Get the prefix of the ticket.
     *
     * @return String the ticket prefix.
     */
    String getPrefix();
    

    /**
     * Expire the ticket (e.g. once it has been validated or used).
     */
    void markTicketExpired();
}
