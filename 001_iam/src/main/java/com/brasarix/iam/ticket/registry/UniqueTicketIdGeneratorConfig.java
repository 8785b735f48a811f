/*
 * Registers the Spring bean for ticket IDs, using a random body length of 36 instead of the
 * default TICKET_SIZE of 24 and no suffix.
 */
package com.brasarix.iam.ticket.registry;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class UniqueTicketIdGeneratorConfig {

    @Bean
    public UniqueTicketIdGenerator uniqueTicketIdGenerator() {
        return new DefaultUniqueTicketIdGenerator(36);
    }

}
