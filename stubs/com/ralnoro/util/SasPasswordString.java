// Stand-in for the maker's com.ralnoro.util.SasPasswordString (not available here): an encoding of its own, "{sas002}" followed by the Base64 of the UTF-8 text.
package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Encodes passwords for generated code. */
public class SasPasswordString {
    /**
     * @param encoding the encoding; only "sas002" is known
     * @return "{" + encoding + "}" followed by the Base64 of the password
     */
    public static String encode(String encoding, String password) throws SasPasswordEncodingException {
        if (!"sas002".equals(encoding)) {
            throw new SasPasswordEncodingException("Unknown password encoding: " + encoding);
        }
        return "{" + encoding + "}" + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }
}
