// Adapter: org.joda.time.format.H_2 is an obfuscated name of joda-time's DateTimeParser.
package org.joda.time.format;

public interface H_2 extends DateTimeParser {
}
