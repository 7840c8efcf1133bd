/*
 * Checks a TLS host name against the subject alternative names of the peer's leaf certificate.
 * Hosts matched by W7.b_2.q are compared only with iPAddress entries. All other hosts are
 * lowercased and matched against dNSName entries, either exactly or through a wildcard that covers
 * a single leftmost label. Names are pulled out by tag with getSubjectAltNamesOfType, which both
 * matching paths share.
 */
package app.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostVerifier implements HostnameVerifier {

    public static final CertHostVerifier INSTANCE = new CertHostVerifier();

    /**
     * Returns IP entries (tag 7) first, then DNS entries (tag 2), in a list sized to hold both.
     */
    public static ArrayList getSubjectAltNames(X509Certificate x509Certificate) {
        List ipAddresses = getSubjectAltNamesOfType(7, x509Certificate);
        List dnsNames = getSubjectAltNamesOfType(2, x509Certificate);
        ArrayList arrayList = new ArrayList(dnsNames.size() + ipAddresses.size());
        arrayList.addAll(ipAddresses);
        arrayList.addAll(dnsNames);
        return arrayList;
    }

    /**
     * The type is the X.509 GeneralName tag (2 for dNSName, 7 for iPAddress). Each entry is a list
     * of the Integer tag followed by its value. A missing extension or a parse error yields an
     * empty list.
     */
    public static List getSubjectAltNamesOfType(int type, X509Certificate x509Certificate) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null) {
                        if (num.intValue() == type) {
                            String name = (String) list.get(1);
                            if (name != null) {
                                arrayList.add(name);
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    public static boolean matchesHost(String host, X509Certificate x509Certificate) {
        // For these hosts the match is an exact, case-insensitive comparison against IP entries,
        // and a miss returns false without trying DNS names.
        if (W7.b_2.q.matcher(host).matches()) {
            List ipAddresses = getSubjectAltNamesOfType(7, x509Certificate);
            int size = ipAddresses.size();
            for (int i = 0; i < size; i++) {
                if (host.equalsIgnoreCase((String) ipAddresses.get(i))) {
                    return true;
                }
            }
            return false;
        }
        String lowerCase = host.toLowerCase(Locale.US);
        Iterator it = getSubjectAltNamesOfType(2, x509Certificate).iterator();
        while (it.hasNext()) {
            String pattern = (String) it.next();
            // Skips any name pair where either side is empty, starts with a dot or ends with "..",
            // so malformed patterns never match.
            if (lowerCase != null && lowerCase.length() != 0 && !lowerCase.startsWith(".") && !lowerCase.endsWith("..") && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                // Both sides are made absolute with a trailing dot, so "a.com" and "a.com."
                // compare equal. Once lowerCase ends in a dot, later iterations leave it
                // unchanged.
                if (!lowerCase.endsWith(".")) {
                    lowerCase = lowerCase.concat(".");
                }
                if (!pattern.endsWith(".")) {
                    pattern = pattern.concat(".");
                }
                String lowerCasePattern = pattern.toLowerCase(Locale.US);
                if (!lowerCasePattern.contains("*")) {
                    if (lowerCase.equals(lowerCasePattern)) {
                        return true;
                    }
                } else if (lowerCasePattern.startsWith("*.") && lowerCasePattern.indexOf(42, 1) == -1 && lowerCase.length() >= lowerCasePattern.length() && !"*.".equals(lowerCasePattern)) {
                    // The suffix keeps its leading dot; for example, "*.b.com." gives ".b.com.".
                    String suffix = lowerCasePattern.substring(1);
                    if (lowerCase.endsWith(suffix)) {
                        int length = lowerCase.length() - suffix.length();
                        // The part before the suffix must contain no '.' (char 46), so the
                        // wildcard covers one label. For example, "a.b.com." matches "*.b.com.",
                        // but "x.a.b.com." does not, because its prefix "x.a" holds a dot.
                        if (length <= 0 || lowerCase.lastIndexOf(46, length - 1) == -1) {
                            return true;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        return false;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate is checked. An SSLException, including the
            // SSLPeerUnverifiedException that getPeerCertificates can throw, yields false.
            return matchesHost(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
