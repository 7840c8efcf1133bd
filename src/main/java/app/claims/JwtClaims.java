/*
 * Keeps a copy of a JWT claims map in insertion order, reads it and prints it. getAudience reads
 * the "aud" claim as a list of strings and throws ParseException when the claim has another shape.
 * equals and hashCode depend only on the map's contents. toString builds a second map in which
 * Date values become epoch seconds, "aud" collapses to one string or a list, and null-valued
 * claims are dropped, then hands that map to d_2.e with h_2.a.
 */
package app.claims;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import s4.d_2;
import s4.h_2;

public final class JwtClaims implements Serializable {

    public static final int ZERO_VALUE;
   
    /**
     * Public and mutable, so callers can change claims after construction; equals, hashCode,
     * getAudience and toString all read it directly.
     */
    public final LinkedHashMap claims = new LinkedHashMap();

    static {
        ZERO_VALUE = 0;
        // Registered claim names
        HashSet registeredNames = new HashSet();
        registeredNames.add("iss");
        registeredNames.add("sub");
        registeredNames.add("aud");
        registeredNames.add("exp");
        registeredNames.add("nbf");
        registeredNames.add("iat");
        registeredNames.add("jti");
        Collections.unmodifiableSet(registeredNames);
    }

    /**
     * JWT claims set with the specified claims.
     *
     * @param claims The claims. Must not be {@code null}.
     */
    public JwtClaims(final Map claims) {

        // Copies the entries in the given map's iteration order; a null map fails here with a
        // NullPointerException.
        this.claims.putAll(claims);
    }

    
    /**
     * Gets the audience of the JWT.
     *
     * @return The audience, {@code null} if not specified.
     * @throws ParseException If the claim value couldn't be parsed to a
     *                        case-sensitive string list / JSON array of
     *                        strings.
     */
    public List getAudience()
        throws ParseException {
        
        String[] audArray;
        // A missing key and a key mapped to null both give null rather than an empty list.
        if (claims.get("aud") == null) {
            audArray = null;
        } else {
            List audClaimList;
            try {
                // A lone string such as "aud": "a" fails this cast and is reported as a
                // ParseException at offset 0.
                audClaimList = (List) claims.get("aud");
            } catch (ClassCastException e) {
                throw new ParseException("The \"aud\" claim is not a list / JSON array", 0);
            }
            int size = audClaimList.size();
            audArray = new String[size];
            int i = 0;
            while (i < size) {
                try {
                    // Each element must be a String, so ["a", 5] fails on the second one; null
                    // elements pass the cast.
                    audArray[i] = (String) audClaimList.get(i);
                    i++;
                } catch (ClassCastException e) {
                    throw new ParseException("The \"aud\" claim is not a list / JSON array of strings", 0);
                }
            }
        }
        
        if (audArray == null) {
            return null;
        }
        
        return Collections.unmodifiableList(Arrays.asList(audArray));
    }


  
    public boolean equals(final Object object) {
        
        if (this == object) {
            return true;
        }
        
        if (! (object instanceof JwtClaims))
            return false;
        
        JwtClaims other = (JwtClaims)object;
        
        // LinkedHashMap equality ignores order, so two claim sets with the same entries in
        // different orders are equal.
        return Objects.equals(claims, other.claims);
    }


 

    public int hashCode() {
        
        return Objects.hash(claims);
    }


    
  

    public String toString() {
        // A plain HashMap, so the insertion order of claims isn't carried into this map.
        HashMap orderClaims = new HashMap();
        Iterator entries = claims.entrySet().iterator();
        do {
            if (!entries.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry)entries.next();
            // Integer division truncates, so 1500 ms since the epoch becomes 1.
            if (entry.getValue() instanceof Date) {
                // Dates are written as seconds since the epoch
                orderClaims.put(entry.getKey(), Long.valueOf(((Date)entry.getValue()).getTime() / 1000L));
            } else if ("aud".equals(entry.getKey())) {
                List audList = null;
                Object audClaimObj = claims.get("aud");
                if (audClaimObj instanceof String) {
                    audList = Collections.singletonList((String)audClaimObj);
                } else {
                    try {
                        // Any other shape makes getAudience throw; that is turned into an empty
                        // list, so the claim is left out rather than failing toString.
                        audList = getAudience();
                    } catch (ParseException e) {
                        audList = Collections.emptyList();
                    }
                    if (audList == null) {
                        audList = Collections.emptyList();
                    }
                }
                // One entry is written as a bare string, so ["x"] becomes "x"; two or more are
                // copied into a new ArrayList; an empty list writes no "aud" at all.
                if (audList != null && !audList.isEmpty()) {
                    if (audList.size() == 1) {
                        orderClaims.put("aud", audList.get(0));
                    } else {
                        orderClaims.put("aud", new ArrayList(audList));
                    }
                }
            } else if (entry.getValue() != null) {
                orderClaims.put(entry.getKey(), entry.getValue());
            }
        } while (true);
        return d_2.e(orderClaims, h_2.a);
    }
}
