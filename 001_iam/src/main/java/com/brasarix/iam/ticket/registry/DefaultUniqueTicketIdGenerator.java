/*
 * Builds ticket IDs of the form prefix-number-body with an optional trailing -suffix, from a
 * numeric generator, a random string generator and a suffix. The int constructors go through
 * setMaxLength, which replaces both generators, while the three-argument constructor keeps the
 * generators it is given. Calling setMaxLength later discards them. The suffix can be changed at
 * any time with setSuffix and is read again on every call.
 */
package com.brasarix.iam.ticket.registry;

import com.brasarix.core.util.Base64RandomStringGenerator;
import com.brasarix.core.util.DefaultLongNumericGenerator;
import com.brasarix.core.util.NumericGenerator;
import com.brasarix.core.util.RandomStringGenerator;

import org.apache.commons.lang3.StringUtils;

/**
 * Generates unique IDs for the default ticket types using Random Strings.
 */
public class DefaultUniqueTicketIdGenerator implements UniqueTicketIdGenerator {

    private RandomStringGenerator randomStringGenerator;

    private NumericGenerator numericGenerator;

    private String suffix;

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Creates an instance of DefaultUniqueTicketIdGenerator with the default {@code TICKET_SIZE}.
     */
    public DefaultUniqueTicketIdGenerator() {
        this(TICKET_SIZE);
    }

    public DefaultUniqueTicketIdGenerator(final int maxLength) {
        this(maxLength, null);
    }

    public DefaultUniqueTicketIdGenerator(final int maxLength, final String suffix) {
        setMaxLength(maxLength);
        setSuffix(suffix);
    }

    public DefaultUniqueTicketIdGenerator(final NumericGenerator numericGenerator,
        final RandomStringGenerator randomStringGenerator, final String suffix) {
        this.randomStringGenerator = randomStringGenerator;
        this.numericGenerator = numericGenerator;
        setSuffix(suffix);
    }

    @Override
    public String getNewTicketId(final String prefix) {
        String number = numericGenerator.getNextNumberAsString();
        // Underscores in the random body first become hyphens, and then every hyphen becomes 'a',
        // so the body never contains SEPARATOR; for example "x_y-z" becomes "xayaz".
        String ticketBody = randomStringGenerator.getNewString().replace('_', '-').replaceAll("-", "a");
        // A null suffix becomes the empty string here, so no trailing separator is added below.
        String origSuffix = StringUtils.defaultString(this.suffix).replaceAll("-", "a");

        // For example, prefix "ST", number "5", body "abc" and suffix "n1" give "ST-5-abc-n1";
        // with no suffix the result is "ST-5-abc".
        String finalizedSuffix = StringUtils.isEmpty(origSuffix) ? origSuffix : SEPARATOR + origSuffix;
        return prefix + SEPARATOR + number + SEPARATOR + ticketBody + finalizedSuffix;
    }

    public void setMaxLength(final int maxLength) {
        // Both generators are rebuilt: the body length comes from maxLength, and the numeric
        // generator is a new one constructed with 1L, so any count the old one held is lost.
        this.randomStringGenerator = new Base64RandomStringGenerator(maxLength);
        this.numericGenerator = new DefaultLongNumericGenerator(1L);
    }
}
