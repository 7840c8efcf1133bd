/*
 * Gathers unrelated routines in one class whose behaviour depends on the int kind and on what the
 * untyped slots primary and secondary hold. Each constructor sets kind and stores the objects that
 * later methods cast the slots back to, so a method works only on an instance from the matching
 * constructor, and a mismatched instance fails at its casts. Kinds 3 and 8 are polynomials over a
 * Galois field and modulo 929. Other kinds carry a bit image for barcode geometry, crypto state
 * for signing, key wrap, block hashing and key derivation, XML parsing state, push-channel
 * trackers or an Android referral dialog. toString, evaluateAt and setupDialog switch on kind.
 */
package app.support;

import io.ralbetia.models.frontend.PUser;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.J0_2;

import app.detect.ImageCornerFinder;
import app.listeners.ShareClickListener;
import io.ralbetia.models.backend.PCustomer;
import io.ralbetia.models.backend.PReferralCode;
import app.model.Trip;
import app.model.Trip3;
import app.scan.pattern.CountedPoint;
import app.scan.pattern.PatternFinder;
import app.scan.pattern.PatternPoint;
import app.ui.PaymentMethodViewHolder;
import app.ui.TrackerRepository;

import arith.OverflowException;

import barcode.NotFoundException;
import barcode.Point;

import binarizing.ImageBinarizer;

import cipher.BlockEngine;

import com.onesignal.OneSignal;

import config.AppConfig;

import conv.Ints;

import cryptoutil.ByteArrays;

import definitions.ScopeDefinition;

import di.providers.Analytics;

import edges.PointTransitions;

import escape.EscapeUtils;

import geometry.Perspective;

import graphics.DimensionUtils;

import helpers.Concatenator;

import imaging.BitGrid;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimaryOutlined;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCard;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewTitle;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.SecretKeySpec;

import kdf.DerivationException;

import mac.BlockMac;

import math.galois.GaloisField;

import modulus.ModulusField;

import numbers.Rounding;

import okhttp3.Request;
import okhttp3.Response;

import org.bouncycastle.crypto.D_2;
import org.bouncycastle.crypto.H_2;
import org.bouncycastle.crypto.m_2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import params.AgreementKey;
import params.DomainParams;
import params.IvParams;
import params.KeyParams;
import params.PrivateKeyParams;
import params.PublicKeyParams;
import params.RandomParams;
import params.UkmParams;

import pdf.Bounds;

import randomness.RandomIntegers;


import sampling.Sampler;

import scoping.Scope;
import scoping.ScopeKey;
import scoping.ScopeResolver;
import scoping.ScopeValue;
import scoping.impl.ScopeOwner;
import scoping.impl.ScopeOwnerImpl;
import scoping.impl.ScopedValue;

import security.ProviderHolder;

import strings.StringUtils;

import logging.LogLevel;
import logging.Logger;

import tracking.TrackerTags;

import trackers.ChannelTracker;
import trackers.ChannelTrackerImpl;

import translate.TextTranslator;

import ui.ViewListener;

import widgets.HolderCallback;
import widgets.ItemHolder;
import io.ralbetia.padamvx.R;
import kotlin.jvm.internal.Intrinsics;
import org.bouncycastle.util.Pack;
import androidx.core.content.ContextCompat;
import org.bouncycastle.crypto.CipherParameters;

/**
 * One object serves every kind, so each interface method below works only on instances whose slots
 * were filled to suit it. For example, resolve needs a ScopeOwner in primary and a Scope in
 * secondary, and the signing methods need the key parameters that init stores.
 */
public class Holder implements D_2, H_2, m_2, ScopeResolver {
    /**
     * Selects the branch in the kind-switched methods such as toString, evaluateAt, getCoefficient
     * and init. Each constructor sets it, and methods that do not switch on it still assume the
     * slot types of one particular kind.
     */
    public int kind;
    /**
     * First untyped slot, whose type follows from kind. It holds the field for polynomials (kinds
     * 3 and 8), the bit image for the geometry methods, the key parameters after signing init, or
     * the block engine for the key wrap (kind 25).
     */
    public Object primary;
    /**
     * Second untyped slot. For polynomials it is the coefficient array with the highest degree
     * first; in other kinds it holds a cache, a random source, a MAC, a JSON array or a view.
     * getBlackMatrix and initHashKey fill it lazily, so null there means not computed yet.
     */
    public Object secondary;

    /**
     * Builds kind 13 with two empty JSON arrays, the state that toJson and the kind 13 branch of
     * toString read.
     */
    public Holder() {
        this(new JSONArray(), 13, new JSONArray());
    }

    /**
     * Utility method: Increases the count by 1 for the specified element.
     */
    public static void incrementCount(HashMap<Point, Integer> table, Point element) {
        // Looks the element up and stores one more than the count found, treating a missing entry
        // as zero. For example, two calls with the same point on an empty table leave it mapped to
        // 2. The lookup goes through the point's equals and hashCode.
        Integer count = table.get(element);
        table.put(element, count == null ? 1 : count + 1);
    }

    /**
     * Returns true if the given response can be stored in a cache.
     */
    public static boolean shouldStore(Request request, Response response) {
        // Only the listed status codes are cacheable outright, and 302 and 307 need explicit
        // freshness or visibility. Every other code returns false before the no-store check. For
        // example, a 200 response passes this switch but still fails if either request or response
        // sent no-store.
        switch (response.code()) {
            case 200: // OK
            case 203: // Non-Authoritative Information
            case 204: // No Content
            case 300: // Multiple Choices
            case 301: // Moved Permanently
            case 308: // Permanent Redirect
            case 404: // Not Found
            case 405: // Method Not Allowed
            case 410: // Gone
            case 414: // Request-URI Too Large
            case 501: // Not Implemented
                break;

            case 302: // Found
            case 307: // Temporary Redirect
                // Temporary redirects are only cacheable with an expiry, a max age, or public / private.
                if (response.header("Expires") == null
                        && response.cacheControl().maxAgeSeconds() == -1
                        && !response.cacheControl().isPublic()
                        && !response.cacheControl().isPrivate()) {
                    return false;
                }
                break;
            default:
                // All other codes can't be cached.
                return false;
        }

        // A 'no-store' directive on request or response prevents the response from being cached.
        return !response.cacheControl().noStore() && !request.cacheControl().noStore();
    }

    /**
     * Samples the grid bounded by the four corner points.
     */
    public static BitGrid sampleGrid(
            BitGrid image,
            Point topLeft,
            Point bottomLeft,
            Point bottomRight,
            Point topRight,
            int dimensionX,
            int dimensionY)
            throws NotFoundException {
        // Destination corners sit on module centres. For dimensionX 21 they run from 0.5 to 20.5,
        // so each sample lands in the middle of a module rather than on its border.
        float sampleDimX = dimensionX - 0.5f;
        float sampleDimY = dimensionY - 0.5f;
        // Both corner sets are listed in the same clockwise order: top-left, top-right,
        // bottom-right, bottom-left. That is why the source points are passed in that order rather
        // than in parameter order. The resulting transform maps grid coordinates into the image,
        // and any NotFoundException from sampling propagates.
        return Sampler.sampleGrid(
                image,
                dimensionX,
                dimensionY,
                Perspective.fromQuadrilaterals(
                        0.5f,
                        0.5f,
                        sampleDimX,
                        0.5f,
                        sampleDimX,
                        sampleDimY,
                        0.5f,
                        sampleDimY,
                        topLeft.x,
                        topLeft.y,
                        topRight.x,
                        topRight.y,
                        bottomRight.x,
                        bottomRight.y,
                        bottomLeft.x,
                        bottomLeft.y));
    }

    /**
     * Verbose-level log a XML Token for debugging.
     */
    public static void logXmlToken(XmlPullParser parser) throws XmlPullParserException {
        // Any configured level above Verbose returns before the event is formatted, so the string
        // work below runs only when verbose logging is on.
        if (Logger.level.getValue() > LogLevel.Verbose.getValue()) {
            return;
        }

        String type;
        // Maps the event type to a label. Types not listed, such as comments or ignorable
        // whitespace, print as Unknown followed by the numeric code.
        switch (parser.getEventType()) {
            case XmlPullParser.END_DOCUMENT:
                type = "EndDocument";
                break;
            case XmlPullParser.START_TAG:
                type = "Start";
                break;
            case XmlPullParser.END_TAG:
                type = "End";
                break;
            case XmlPullParser.TEXT:
                type = "Text";
                break;
            case XmlPullParser.CDSECT:
                type = "CDSECT";
                break;
            case XmlPullParser.ENTITY_REF:
                type = "EntityRef";
                break;
            default:
                type = "Unknown: " + parser.getEventType();
                break;
        }

        int eventType = parser.getEventType();
        String value = "";
        // Start tags print an optional namespace prefix, the name and the quoted attributes. For
        // example, an item tag with quantity one logs as XML Token - Start: item - attributes:
        // quantity="one".
        if (eventType == XmlPullParser.START_TAG) {
            String namespace = parser.getNamespace();
            // A null or blank namespace, as reported for unqualified elements, adds no prefix.
            String tagName = (namespace != null && !StringUtils.isBlank(namespace) ? parser.getNamespace() + ":" : "")
                    + parser.getName();
            int attributeCount = parser.getAttributeCount();
            ArrayList<String> attributes = new ArrayList<>();
            for (int i = 0; i < attributeCount; i++) {
                attributes.add(parser.getAttributeName(i) + "=\"" + parser.getAttributeValue(i) + "\"");
            }
            // An empty attribute list is turned into null so that no attributes suffix is
            // appended.
            if (attributes.isEmpty()) {
                attributes = null;
            }
            String attributesText = attributes != null ? " - attributes: " + TextUtils.join(", ", attributes) : null;
            StringBuilder builder = new StringBuilder(tagName);
            builder.append(attributesText != null ? attributesText : "");
            value = builder.toString();
        } else if (eventType == XmlPullParser.END_TAG) {
            String namespace = parser.getNamespace();
            value = (namespace != null && !StringUtils.isBlank(namespace) ? parser.getNamespace() + ":" : "")
                    + parser.getName();
        } else if (eventType == XmlPullParser.TEXT
                || eventType == XmlPullParser.CDSECT
                || eventType == XmlPullParser.ENTITY_REF) {
            // Text-like events log their raw text. Every other event keeps the empty value, so its
            // message ends after the colon.
            value = parser.getText();
        }

        Logger.log(LogLevel.Verbose, "XML Token - " + type + ": " + value, null);
    }

    /**
     * Parses next text element from given parser. Basically extracts text until
     * closing tag (that is with same nesting level as text that is currently
     * being parsed).
     *
     * This functionality is to allow tags within <string>s and <plurals>s.
     */
    public static String readElementText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Expects the parser to sit on the start tag of the element whose content is wanted. It
        // consumes tokens up to and including the matching end tag and leaves the parser there,
        // which parsePlurals checks afterwards with require.
        StringBuilder sb = new StringBuilder();

        // level counts open elements, starting at 1 for the element already entered. Nested tags
        // raise it and their end tags lower it, so the loop ends exactly on the outer closing tag.
        int level = 1;
        while (level != 0) {
            // nextToken is used rather than next so that CDATA sections and entity references
            // arrive as separate events instead of being merged into text.
            switch (parser.nextToken()) {
                case XmlPullParser.END_DOCUMENT:
                    // Running out of input before the outer element closes is an error, signalled
                    // as EOFException.
                    throw new EOFException("Got unexpected EOF");

                case XmlPullParser.START_TAG:
                    level++;
                    // Nested markup is re-emitted by name only, so attributes on inner tags do not
                    // reach the result. A nested b tag comes out as <b>.
                    sb.append("<" + parser.getName() + '>');
                    break;

                case XmlPullParser.END_TAG:
                    level--;
                    // The outer element's own closing tag brings level to zero and is not copied
                    // into the result.
                    if (level > 0) {
                        sb.append("</" + parser.getName() + '>');
                    }
                    break;

                case XmlPullParser.TEXT: {
                    String s = parser.getText();
                    // Drop quotes unless they are escaped with a backslash
                    if (StringUtils.contains(s, '"')) {
                        // A quote is kept only when the character before it is a backslash, so a
                        // quote at index 0 is always dropped. Example: the text a\"b"c keeps the
                        // escaped quote and drops the bare one, giving a\"bc before unescaping.
                        StringBuilder filtered = new StringBuilder();
                        for (int index = 0; index < s.length(); index++) {
                            char c = s.charAt(index);
                            if (c != '"' || (index != 0 && s.charAt(index - 1) == '\\')) {
                                filtered.append(c);
                            }
                        }
                        s = filtered.toString();
                    }

                    // Unescaping runs after quote filtering. An escaped quote kept above therefore
                    // becomes a plain quote here, and a backslash-n sequence becomes a real
                    // newline.
                    if (StringUtils.contains(s, '\\')) {
                        TextTranslator translator = EscapeUtils.UNESCAPE_JAVA;
                        try {
                            StringWriter writer = new StringWriter(s.length() * 2);
                            translator.translate(s, writer);
                            s = writer.toString();
                        } catch (IOException e) {
                            throw androidx.emoji2.text.z_2.h(e);
                        }
                    }
                    // This is to handle android xml line break handling
                    s = StringUtils.replace(s, "\n", "<br/>");

                    // Replacement follows unescaping, so both literal line breaks in the XML text
                    // and escaped ones end up as <br/>. For example, the text a\nb with a literal
                    // backslash becomes a<br/>b.
                    sb.append(s);
                    break;
                }

                case XmlPullParser.CDSECT:
                    // CDATA content is wrapped back in its delimiters so it reaches the result
                    // verbatim, without the quote or escape handling that text gets.
                    sb.append("<![CDATA[" + parser.getText() + "]]>");
                    break;

                case XmlPullParser.ENTITY_REF:
                    // Entity references append whatever text the parser reports for them.
                    sb.append(parser.getText());
                    break;

                default:
                    break;
            }

            // Every token is logged after it is handled, including the final closing tag.
            logXmlToken(parser);
        }

        return sb.toString();
    }

    public static int roundedDistance(Point first, Point second) {
        // Euclidean distance between the two points, rounded to an int by Rounding.round.
        return Rounding.round(Point.distance(first, second));
    }

    public final int toIndex(int imageRow) {
        // Converts an image row into an index of the codeword array by subtracting the bounds'
        // minimum row. With minY 40, row 43 maps to index 3. codewordNearby calls it on kind 7
        // instances.
        return imageRow - ((Bounds) primary).minY;
    }

    /**
     * Builds the multiplication table for the given 16-byte hash key; does nothing if the key is unchanged.
     */
    public final void initHashKey(byte[] key) {
        // The table lives in secondary as 256 rows of two longs, and the stored key copy lives in
        // primary. A null table means first use or a reset by init, so no comparison is made.
        long[][] table = (long[][]) secondary;
        if (table == null) {
            secondary = new long[256][2];
        } else {
            byte[] previous = (byte[]) primary;
            // Every byte difference is ORed into diff, so diff is zero exactly when all 16 bytes
            // match. The loop visits all 16 bytes whatever the data.
            int diff = 0;
            for (int i = 0; i < 16; i++) {
                diff |= previous[i] ^ key[i];
            }
            // Constant-time check for the same key
            if ((byte) ((diff >>> 1 | diff & 1) - 1 >> 31) != 0) {
                return;
            }
        }
        // The key is copied so that later writes to the caller's array do not change the stored
        // key used by the next comparison. Only the first 16 bytes are read, and a shorter array
        // throws.
        byte[] copy = new byte[16];
        primary = copy;
        for (int i = 0; i < 16; i++) {
            copy[i] = key[i];
        }
        // Load the key as two big-endian longs
        byte[] keyBytes = (byte[]) primary;
        // Row 1 receives the key as two big-endian longs, with the first eight bytes in h[0]. Each
        // long is built from two big-endian ints, and each int is masked to 32 bits so sign
        // extension cannot spill into the other half.
        long[] h = ((long[][]) secondary)[1];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            int high = Pack.bigEndianToInt(keyBytes, offset);
            h[j] = Pack.bigEndianToInt(keyBytes, offset + 4) & 0xffffffffL | (high & 0xffffffffL) << 32;
            offset += 8;
        }
        long[] first = ((long[][]) secondary)[1];
        long x = first[0];
        long y = first[1];
        // Shifts the 128-bit value in row 1 right by seven bits. c takes the seven low bits of y,
        // and those bits are folded back into the high word through the c, c>>>1, c>>>2 and c>>>7
        // terms instead of being discarded.
        long c = y << 57;
        first[0] = c >>> 7 ^ (x >>> 7 ^ c ^ c >>> 1 ^ c >>> 2);
        first[1] = x << 57 | y >>> 7;
        // Calculate HTable = { Hi }, 0 < i < 256
        for (int i = 2; i < 256; i += 2) {
            long[][] rows = (long[][]) secondary;
            long[] half = rows[i >> 1];
            long[] even = rows[i];
            long x0 = half[0];
            long x1 = half[1];
            // mask is all ones when the top bit of the high word is set. In that case the constant
            // is XORed into the high word before the shift and the lowest bit of the low word is
            // set through -mask; otherwise both terms are zero.
            long mask = x0 >> 63;
            long z0 = even[0] = (x0 ^ 0xe100000000000000L & mask) << 1 | x1 >>> 63;
            long z1 = even[1] = x1 << 1 | -mask;
            long[] one = rows[1];
            long[] odd = rows[i + 1];
            odd[0] = z0 ^ one[0];
            odd[1] = one[1] ^ z1;
        }
    }

    public final void setupDialog() {
        switch (kind) {
            case 17: {
                View view = (View) secondary;
                view.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                AlertDialog dialog = (AlertDialog) secondary;
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                Context context = (Context) primary;
                Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_referral_gift);
                Intrinsics.checkNotNull(icon);
                DimensionUtils.applyTint(
                        DimensionUtils.toColorList(ContextCompat.getColor(context, R.color.pui_color_secondary_dark)), context, icon);
                ((ImageView) dialog.findViewById(R.id.imageView_referral)).setImageDrawable(icon);

                TextView header = (PUITextviewTitle) dialog.findViewById(R.id.tv_referral_header);
                int headerAmount = AppConfig.instance.settings.sponsorship.amount;
                String headerText = context.getString(R.string.TITLE_REFERRAL_HEADER);
                header.setText(String.format(headerText, Integer.valueOf(headerAmount)));
                header.setTextColor(DimensionUtils.toColorList(ContextCompat.getColor(context, R.color.pui_color_secondary_dark)));

                TextView description = (PUITextviewCard) dialog.findViewById(R.id.tv_referral_description);
                int descriptionAmount = AppConfig.instance.settings.sponsorship.amount;
                String descriptionText = context.getString(R.string.TEXT_REFERRAL_DESCRIPTION);
                description.setText(String.format(descriptionText, Integer.valueOf(descriptionAmount)));

                PUIButtonPrimary referralCodeButton = (PUIButtonPrimary) dialog.findViewById(R.id.btn_copy_sharing_partner);
                PUser user = Analytics.getUser();
                PCustomer customer;
                if (user instanceof PCustomer) {
                    customer = (PCustomer) user;
                } else {
                    customer = null;
                }
                if (customer != null) {
                    PReferralCode offer = customer.getReferralCode();
                    if (offer != null) {
                        referralCodeButton.setText(offer.getName());
                    }
                }
                referralCodeButton.setOnClickListener(
                        new com.stripe.android.stripe3ds2.views.a_2(this, 25, referralCodeButton));

                ((PUITextviewCard) dialog.findViewById(R.id.tv_referral_text)).setText(context.getString(R.string.LABEL_REFERRAL_TEXT));

                PUIButtonPrimaryOutlined shareButton = (PUIButtonPrimaryOutlined) dialog.findViewById(R.id.btn_share);
                shareButton.setText(context.getString(R.string.ACTION_CLOSE_REFERRAL));
                shareButton.setOnClickListener(new ShareClickListener(0, this));

                PUIButtonPrimary cancelButton = (PUIButtonPrimary) dialog.findViewById(R.id.btn_cancel);
                cancelButton.setText(context.getString(R.string.ACTION_SHARE_REFERRAL));
                cancelButton.setOnClickListener(new ShareClickListener(1, this));
                return;
            }
        }
    }

    public final boolean isInBounds(Point point) {
        return point.x >= 0.0F
                && point.x < ((BitGrid) primary).width
                && point.y > 0.0F
                && point.y < ((BitGrid) primary).height;
    }

    public final boolean isZero() {
        switch (kind) {
            case 3:
                return ((int[]) secondary)[0] == 0;
            default:
                return ((int[]) secondary)[0] == 0;
        }
    }

    public final Holder scaleGeneric(int scalar) {
        if (scalar == 0) {
            return ((GaloisField) primary).zeroPoly;
        }
        if (scalar == 1) {
            return this;
        }
        int size = ((int[]) secondary).length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = ((GaloisField) primary).multiply(((int[]) secondary)[i], scalar);
        }
        return new Holder((GaloisField) primary, product);
    }

    public final Holder scaleModulus(int scalar) {
        if (scalar == 0) {
            return ((ModulusField) primary).zeroPoly;
        }
        if (scalar == 1) {
            return this;
        }
        int size = ((int[]) secondary).length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = ((ModulusField) primary).multiply(((int[]) secondary)[i], scalar);
        }
        return new Holder((ModulusField) primary, product);
    }

    public final Holder multiplyModulus(Holder other) {
        if (!((ModulusField) primary).equals((ModulusField) other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (!isZero() && !other.isZero()) {
            int[] aCoefficients = (int[]) secondary;
            int aLength = aCoefficients.length;
            int[] bCoefficients = (int[]) other.secondary;
            int bLength = bCoefficients.length;
            int[] product = new int[aLength + bLength - 1];
            for (int i = 0; i < aLength; i++) {
                int aCoeff = aCoefficients[i];
                for (int j = 0; j < bLength; j++) {
                    int term = ((ModulusField) primary).multiply(aCoeff, bCoefficients[j]);
                    product[i + j] = (term + product[i + j]) % 929;
                }
            }
            return new Holder((ModulusField) primary, product);
        }
        return ((ModulusField) primary).zeroPoly;
    }

    /**
     * Multiplies the 16-byte block in place by the hash key using the precomputed table.
     */
    public final void multiplyHashKey(byte[] y) {
        // Requires the table built by initHashKey. The product is built byte by byte from the last
        // byte to the first: start with the row for y[15], then for each earlier byte shift the
        // 128-bit accumulator right by eight bits and XOR in the row for that byte.
        long[] h = ((long[][]) secondary)[y[15] & 0xff];
        long z0 = h[0];
        long z1 = h[1];
        for (int i = 14; i >= 0; i--) {
            long[] hI = ((long[][]) secondary)[y[i] & 0xff];
            // c holds the low byte of z1 moved to the top. The XOR of c shifted by 0, 1, 2 and 7
            // folds those eight shifted-out bits back into the high word.
            long c = z1 << 56;
            z1 = (z1 >>> 8 | z0 << 56) ^ hI[1];
            z0 = z0 >>> 8 ^ hI[0] ^ c ^ c >>> 1 ^ c >>> 2 ^ c >>> 7;
        }
        // The result overwrites y as two big-endian longs, so the caller's 16-byte block becomes
        // the product in place.
        Pack.longToBigEndian(z0, y, 0);
        Pack.longToBigEndian(z1, y, 8);
    }

    /**
     * Negates each coefficient modulo 929, mapping 0 to 0 and 5 to 924, and assumes every
     * coefficient already lies in 0 to 928. primary is cast to ModulusField, so only kind 8
     * instances work here. The result goes through the kind 8 constructor, which trims leading
     * zeros.
     */
    public final Holder unaryMinus() {
        int size = ((int[]) secondary).length;
        int[] negative = new int[size];
        for (int i = 0; i < size; i++) {
            int coefficient = ((int[]) secondary)[i];
            negative[i] = (929 - coefficient) % 929;
        }
        return new Holder((ModulusField) primary, negative);
    }

    /**
     * Measures the length of a black-white-black run along the line between the two points.
     */
    public final float measureTimingLength(int fromX, int fromY, int toX, int toY) {
        // For lines steeper than 45 degrees the coordinates are swapped so that x is always the
        // axis stepped on every iteration. realX and realY swap them back when pixels are read.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int yDelta = toY - fromY;
        int dy = Math.abs(yDelta);
        // Bresenham error term starting at minus half the major distance. y advances by one
        // whenever the accumulated minor distance crosses zero.
        int error = -dx / 2;
        int xstep = fromX < toX ? 1 : -1;
        int ystep = fromY < toY ? 1 : -1;

        // In black pixels, looking for white, first or second time.
        int state = 0;
        // Loop up until one pixel past the end point
        int xLimit = toX + xstep;
        int y = fromY;
        for (int x = fromX; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // Does current pixel mean we have moved white to black or vice versa?
            // Scanning black in state 0,2 and white in state 1, so if we find the wrong
            // color, advance to next state or end if we are in state 2 already
            if ((state == 1) == ((BitGrid) primary).get(realX, realY)) {
                // Reaching the third colour change means the second black run has just ended, so
                // the distance to that white pixel is returned. Example: from a black start, with
                // runs of 3 black, 3 white and 3 black along a horizontal line, the next white
                // pixel is 9 steps away, so 9.0 is returned.
                if (state == 2) {
                    int diffX = x - fromX;
                    int diffY = y - fromY;
                    return (float) Math.sqrt(diffY * diffY + diffX * diffX);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Stops once y has reached the end row, so the walk never leaves the segment in
                // the minor direction.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // Found black-white-black; give the benefit of the doubt that the image is cut off and
        // we've missed the transition to white
        if (state == 2) {
            // Here the line ran out inside the second black run, and the distance is taken to one
            // pixel past the end point using the full minor delta.
            int diffX = xLimit - fromX;
            return (float) Math.sqrt(yDelta * yDelta + diffX * diffX);
        }
        // else we didn't find even black-white-black; no luck
        return Float.NaN;
    }

    /**
     * Measures the black-white-black run from the start point towards the end point and the
     * same distance the other way, clipped to the image.
     */
    public final float measureModuleSize(int fromX, int fromY, int toX, int toY) {
        // Measures toward the end point first. The second measurement goes the same distance in
        // the opposite direction from the start point.
        float result = measureTimingLength(fromX, fromY, toX, toY);

        // Now count other way -- don't run off image though of course
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scale;
        // If the mirrored end point falls off the left or right edge, it is pulled onto that edge,
        // and scale records how much of the vector remains. Example: from x 10 toward x 40 the
        // mirror is x -20, so scale is 10/30 and x becomes 0.
        if (otherToX < 0) {
            scale = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= ((BitGrid) primary).width) {
            scale = (float) (((BitGrid) primary).width - 1 - fromX) / (otherToX - fromX);
            otherToX = ((BitGrid) primary).width - 1;
        } else {
            scale = 1.0F;
        }
        float startY = fromY;
        // The mirrored y shrinks by the x scale. For fromY 50, toY 60 and scale 1/3 it becomes 50
        // - 10/3, truncated to 46.
        int scaledToY = (int) (startY - (toY - fromY) * scale);
        float scaleY;
        // A y that still leaves the image is clipped the same way, and scaleY then shortens the x
        // offset as well. In the top-edge case otherToY stays 0, while an in-range y keeps its
        // value with scaleY 1.
        if (scaledToY < 0) {
            scaleY = startY / (fromY - scaledToY);
        } else if (scaledToY >= ((BitGrid) primary).height) {
            scaleY = (float) (((BitGrid) primary).height - 1 - fromY) / (scaledToY - fromY);
            otherToY = ((BitGrid) primary).height - 1;
        } else {
            otherToY = scaledToY;
            scaleY = 1.0F;
        }
        // The start pixel is counted by both walks, so one is subtracted from their sum. A NaN
        // from either walk makes the whole result NaN.
        return measureTimingLength(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY)
                + result - 1.0F;
    }

    /**
     * Subtraction is addition of the negated polynomial. Both polynomials must come from the same
     * modulus field, and subtracting zero returns this unchanged.
     */
    public final Holder subtract(Holder other) {
        if (!((ModulusField) primary).equals((ModulusField) other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        return addModulus(other.unaryMinus());
    }

    public final JSONObject toJson() throws JSONException {
        // Kind 13 only: serialises the notification ids from primary and the in-app message ids
        // from secondary under fixed keys.
        return new JSONObject()
                .put("notification_ids", (JSONArray) primary)
                .put("in_app_message_ids", (JSONArray) secondary);
    }

    /**
     * Counts the black/white transitions along the line between the two points.
     */
    public final PointTransitions countTransitions(Point from, Point to) {
        // Coordinates are truncated to ints. The line is then walked with the same steep swap and
        // Bresenham stepping as measureTimingLength.
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromY;
            fromY = fromX;
            fromX = temp;
            temp = toY;
            toY = toX;
            toX = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        BitGrid image = (BitGrid) primary;
        // The starting colour comes from the start pixel, so the first pixel never counts as a
        // transition.
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        int transitions = 0;
        int y = fromY;
        // The loop stops before reaching toX, so the end pixel is not examined. Example: pixels
        // black, black, white, white, black before the end give 2 transitions.
        for (int x = fromX; x != toX; x += xstep) {
            boolean isBlack = ((BitGrid) primary).get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return new PointTransitions(from, to, transitions);
    }

    @Override
    public final ScopeValue resolve(ScopeValue value) {
        ScopedValue existing;
        // Reuses the given value when it is already a ScopedValue bound to this owner and has a
        // scope. Anything else, including null, gets a fresh value.
        if (value instanceof ScopedValue) {
            existing = (ScopedValue) value;
        } else {
            existing = null;
        }
        ScopeOwner owner = (ScopeOwner) primary;
        if (existing != null && existing.owner == owner && existing.scope != null) {
            return existing;
        }
        ScopeDefinition definition = ((ScopeOwnerImpl) owner).definition;
        // The new scope is a child of the scope in secondary, keyed by the key of the owner's
        // definition. The owner must be a ScopeOwnerImpl for the cast above to succeed.
        Scope scope = ((Scope) secondary).child((ScopeKey) definition.key);
        ScopedValue created = new ScopedValue();
        created.owner = (ScopeOwner) primary;
        created.scope = scope;
        return created;
    }

    @Override
    public final BigInteger[] b(byte[] message) {
        // Message bytes are reversed before conversion, so they are read as a little-endian
        // unsigned number.
        byte[] reversed = ByteArrays.reverse(message);
        BigInteger m = new BigInteger(1, reversed);
        // primary must hold the private key parameters stored by init for signing. The domain
        // values p, q and a come from them, and the random source comes from secondary.
        DomainParams params = (DomainParams) ((KeyParams) primary).parameters;
        BigInteger k;
        BigInteger q;
        // Draws random values with q's bit length and retries until one is below q, which gives a
        // nonce in 0 to q-1.
        do {
            k = RandomIntegers.create(params.q.bitLength(), (SecureRandom) secondary);
            q = params.q;
        } while (k.compareTo(q) >= 0);
        // Computes r = a^k mod p mod q and s = (k·m + x·r) mod q. Example with small numbers: k 3,
        // m 5, x 7, r 4 and q 11 give s = (15 + 28) mod 11 = 10.
        BigInteger r = params.a.modPow(k, params.p).mod(q);
        return new BigInteger[]{r, k.multiply(m).add(((PrivateKeyParams) primary).x.multiply(r)).mod(q)};
    }

    @Override
    public final void c(AgreementKey key, byte[] output) {
        Concatenator.check(key);
        Concatenator.check(secondary);
        throw null;
    }

    @Override
    public final byte[] d(byte[] input, int length) {
        ((BlockMac) secondary).update(input, 0, length);
        // The MAC is fed the first length plaintext bytes before encryption. The output holds the
        // encrypted bytes followed by the MAC at offset length, so with length 32 and a MAC of m
        // bytes the result is 32 + m bytes. Four 8-byte blocks at offsets 0, 8, 16 and 24 are
        // processed whatever length is, so input needs at least 32 bytes.
        byte[] output = new byte[((BlockMac) secondary).macSize + length];
        ((BlockEngine) primary).processBlock(0, 0, input, output);
        ((BlockEngine) primary).processBlock(8, 8, input, output);
        ((BlockEngine) primary).processBlock(16, 16, input, output);
        ((BlockEngine) primary).processBlock(24, 24, input, output);
        ((BlockMac) secondary).doFinal(output, length);
        return output;
    }

    @Override
    public final boolean e(BigInteger r, BigInteger s, byte[] message) {
        // Reads the message with the same little-endian convention as signing.
        byte[] reversed = ByteArrays.reverse(message);
        BigInteger m = new BigInteger(1, reversed);
        DomainParams params = (DomainParams) ((KeyParams) primary).parameters;
        BigInteger zero = BigInteger.valueOf(0L);
        // Signatures with r outside 1 to q-1, or with s not above 0, fail at once. The inner test
        // also requires s to be below q.
        if (zero.compareTo(r) < 0 && params.q.compareTo(r) > 0 && zero.compareTo(s) < 0) {
            BigInteger q = params.q;
            if (q.compareTo(s) > 0) {
                // v is m raised to q-2 mod q, which by Fermat's little theorem is the inverse of m
                // when q is prime. From it, z1 = s·v and z2 = (q - r)·v, both mod q.
                BigInteger v = m.modPow(q.subtract(new BigInteger("2")), q);
                BigInteger z1 = s.multiply(v).mod(q);
                BigInteger z2 = q.subtract(r).multiply(v).mod(q);
                BigInteger generator = params.a;
                BigInteger p = params.p;
                // The signature holds when (a^z1 · y^z2 mod p) mod q equals r, where y is the
                // public key stored by init for verification.
                return generator.modPow(z1, p).multiply(((PublicKeyParams) primary).y.modPow(z2, p)).mod(p).mod(q)
                        .equals(r);
            }
        }
        return false;
    }

    @Override
    public final int g() {
        // Reports twice the value reported by the object in primary.
        return ((D_2) primary).g() * 2;
    }

    @Override
    public final String getAlgorithmName() {
        return "GOST28147Wrap";
    }

    @Override
    public final BigInteger getOrder() {
        // Order q of the domain parameters held with the key in primary.
        return ((DomainParams) ((KeyParams) primary).parameters).q;
    }

    @Override
    public final byte[] h(byte[] input, int inputLength) {
        // The ciphertext length is the input length minus the MAC size. The four 8-byte blocks are
        // decrypted first, so the engine must have been initialised for unwrapping.
        int length = inputLength - ((BlockMac) secondary).macSize;
        byte[] output = new byte[length];
        ((BlockEngine) primary).processBlock(0, 0, input, output);
        ((BlockEngine) primary).processBlock(8, 8, input, output);
        ((BlockEngine) primary).processBlock(16, 16, input, output);
        ((BlockEngine) primary).processBlock(24, 24, input, output);
        BlockMac mac = (BlockMac) secondary;
        // The MAC is recomputed over the decrypted bytes and compared with the tag copied from the
        // tail of the input. Any difference throws IllegalStateException, and no key is returned.
        byte[] expectedMac = new byte[mac.macSize];
        mac.update(output, 0, length);
        ((BlockMac) secondary).doFinal(expectedMac, 0);
        int macSize = ((BlockMac) secondary).macSize;
        byte[] receivedMac = new byte[macSize];
        System.arraycopy(input, inputLength - 4, receivedMac, 0, macSize);
        if (!ByteArrays.constantTimeAreEqual(expectedMac, receivedMac)) {
            throw new IllegalStateException("mac mismatch");
        }
        return output;
    }

    public final void parsePlurals(XmlPullParser parser, String resource, PaymentMethodViewHolder pendingEntry)
            throws IOException, XmlPullParserException {
        // Requires the parser to be on a plurals start tag. nextTag skips whitespace between items
        // and ends the loop at the closing plurals tag.
        parser.require(XmlPullParser.START_TAG, null, "plurals");
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            logXmlToken(parser);

            // Read only START_TAG: <item>
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                parser.require(XmlPullParser.START_TAG, null, "item");
                // The quantity must be one of the names kept in secondary by the kind 14
                // constructor. Anything else throws, including a missing attribute, whose null
                // value is never found in the list.
                String quantity = parser.getAttributeValue(null, "quantity");
                String[] quantities = (String[]) secondary;
                if (Arrays.asList(quantities).indexOf(quantity) < 0) {
                    throw new XmlPullParserException("Unknown quantity qualifier: " + quantity);
                }
                // readElementText consumes the item's content and leaves the parser on the item's
                // end tag, which the require below checks.
                String value = readElementText(parser);
                // Values are grouped per resource name in the entry's plurals map, and the inner
                // map is created on first use. A repeated quantity replaces the earlier text.
                Map items = (HashMap) ((HashMap) pendingEntry.plurals).get(resource);
                if (items == null) {
                    items = new HashMap<>();
                    ((HashMap) pendingEntry.plurals).put(resource, items);
                }
                items.put(quantity, value);

                parser.require(XmlPullParser.END_TAG, null, "item");
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "plurals");
    }

    @Override
    public final void init(CipherParameters params) {
        Concatenator.check(params);
        // Dropping the table makes the next initHashKey allocate a new one and skip the key
        // comparison.
        secondary = null;
    }

    public final Holder addModulus(Holder other) {
        if (!((ModulusField) primary).equals((ModulusField) other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // A zero operand short-circuits and returns the other polynomial itself, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        // Coefficients are stored highest degree first, so the shorter array lines up with the
        // right end of the longer one.
        int[] larger = (int[]) secondary;
        int[] smaller = (int[]) other.secondary;
        if (larger.length <= smaller.length) {
            int[] temp = larger;
            larger = smaller;
            smaller = temp;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        // Copy high-order terms only found in higher-degree polynomial's coefficients
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            // Example: [1, 2, 3] + [928, 5] has lengthDiff 1 and gives [1, (2 + 928) % 929, 3 + 5]
            // = [1, 1, 8]. If the leading terms cancel, the constructor trims the resulting zero.
            sum[i] = (smaller[i - lengthDiff] + larger[i]) % 929;
        }
        return new Holder((ModulusField) primary, sum);
    }

    /**
     * Appends to the two lists created by the default Holder(int) branch in one step. Index i of
     * primary and secondary therefore describe the same entry as long as only this method adds to
     * them.
     */
    public final void addEntry(String name, int[] values) {
        ((List) primary).add(values);
        ((List) secondary).add(name);
    }

    /**
     * Addition and subtraction coincide in this field, so both are done as a coefficient-wise XOR.
     */
    public final Holder addOrSubtractGeneric(Holder other) {
        if (!((GaloisField) primary).equals((GaloisField) other.primary)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = (int[]) secondary;
        int[] smaller = (int[]) other.secondary;
        if (larger.length <= smaller.length) {
            int[] temp = larger;
            larger = smaller;
            smaller = temp;
        }
        int[] sumDiff = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        // Copy high-order terms only found in higher-degree polynomial's coefficients
        System.arraycopy(larger, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            // Example: [1, 2, 3] and [3, 1] give [1, 2 ^ 3, 3 ^ 1] = [1, 1, 2].
            sumDiff[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new Holder((GaloisField) primary, sumDiff);
    }

    public final float calculateModuleSizeOneWay(PatternPoint pattern, PatternPoint otherPattern) {
        int fromX = (int) pattern.x;
        int fromY = (int) pattern.y;
        int toX = (int) otherPattern.x;
        int toY = (int) otherPattern.y;
        // Each estimate comes from measureModuleSize, which measures in both directions along the
        // line; the second call swaps the endpoints.
        float moduleSizeEst1 = measureModuleSize(fromX, fromY, toX, toY);
        float moduleSizeEst2 = measureModuleSize((int) otherPattern.x, toY, (int) pattern.x, fromY);
        // When one direction yields NaN, only the other is used, divided by 7; if both are NaN the
        // result is NaN. Otherwise, estimates such as 70 and 84 give 154 / 14 = 11.
        if (Float.isNaN(moduleSizeEst1)) {
            return moduleSizeEst2 / 7.0F;
        }
        if (Float.isNaN(moduleSizeEst2)) {
            return moduleSizeEst1 / 7.0F;
        }
        // Average them, and divide by 7 since we've counted the width of 3 black modules,
        // and 1 white and 1 black module on either side. Ergo, divide sum by 14.
        return (moduleSizeEst1 + moduleSizeEst2) / 14.0F;
    }

    /**
     * Derives a 256-bit AES key from the shared secret and the given info parts by hashing
     * a counter, the secret and the info until enough bytes are produced.
     */
    public final SecretKeySpec deriveKey(SecretKeySpec secret, byte[] algorithmId, byte[] partyUInfo,
            byte[] partyVInfo, byte[] suppPubInfo, byte[] suppPrivInfo) throws DerivationException {
        // otherInfo is the plain concatenation of the five info arrays in the order given.
        byte[] otherInfo = org.bouncycastle.util.Arrays.concatenate(new byte[][] {algorithmId, partyUInfo, partyVInfo, suppPubInfo, suppPrivInfo});
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A null provider uses the default JCA lookup for the digest name held in primary, which
        // kind 11 sets to SHA-256.
        Provider provider = ((ProviderHolder) secondary).provider;
        MessageDigest digest;
        try {
            if (provider == null) {
                digest = MessageDigest.getInstance((String) primary);
            } else {
                digest = MessageDigest.getInstance((String) primary, provider);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new DerivationException("Couldn't get message digest for KDF: " + e.getMessage(), e);
        }
        // Each round hashes a counter starting at 1, the secret's encoded bytes and otherInfo.
        // digest() resets the digest, so each round starts from a fresh state.
        int counter = 1;
        while (true) {
            // The bit length is computed as a long and rejected if it does not fit an int, before
            // it is used in the round count.
            long bits = digest.getDigestLength() * 8L;
            int digestBits = (int) bits;
            if (digestBits != bits) {
                throw new OverflowException("Integer overflow");
            }
            // Rounds run while counter is at most (digestBits + 255) / digestBits, which is enough
            // for 256 bits. A 256-bit digest gives 511 / 256 = 1 round of 32 bytes, and a 160-bit
            // digest gives 415 / 160 = 2 rounds, 40 bytes in total.
            if (counter > (digestBits + 255) / digestBits) {
                break;
            }
            digest.update(Ints.toBigEndian(counter));
            digest.update(secret.getEncoded());
            if (otherInfo != null) {
                digest.update(otherInfo);
            }
            try {
                // ByteArrayOutputStream.write(byte[]) is inherited from OutputStream, which
                // declares IOException, hence the catch. The failure message is built by the
                // helper and wrapped in DerivationException.
                stream.write(digest.digest());
                counter++;
            } catch (IOException e) {
                String message = org.bouncycastle.jcajce.provider.digest.a_2.d(e,
                        new StringBuilder("Couldn't write derived key: "));
                throw new DerivationException(message, e);
            }
        }
        byte[] derived = stream.toByteArray();
        SecretKeySpec key;
        // Exactly 32 bytes are used as they are, and longer output keeps its first 32 bytes, so
        // the key is 256 bits.
        if (derived.length == 32) {
            key = new SecretKeySpec(derived, "AES");
        } else {
            byte[] truncated = new byte[32];
            System.arraycopy(derived, 0, truncated, 0, 32);
            key = new SecretKeySpec(truncated, "AES");
        }
        return key;
    }

    public final int evaluateAt(int a) {
        switch (kind) {
            // Kind 3 evaluates over the Galois field, where addition is XOR. For a = 1 this
            // reduces to the XOR of all coefficients; other points use Horner's rule from the
            // highest coefficient down.
            case 3: {
                int result;
                if (a == 0) {
                    // Just return the x^0 coefficient
                    result = getCoefficient(0);
                } else if (a == 1) {
                    // Just the sum of the coefficients
                    int[] coefficients = (int[]) secondary;
                    result = 0;
                    for (int coefficient : coefficients) {
                        result ^= coefficient;
                    }
                } else {
                    int[] coefficients = (int[]) secondary;
                    result = coefficients[0];
                    for (int i = 1; i < coefficients.length; i++) {
                        // Horner step: result = a·result + next coefficient, using field
                        // multiplication and XOR as addition.
                        result = ((GaloisField) primary).multiply(a, result) ^ ((int[]) secondary)[i];
                    }
                }
                return result;
            }
            // Other kinds, as used by kind 8, do the same with integer addition reduced mod 929.
            // Example: coefficients [2, 3, 4] at a = 5 give 2, then 2·5 + 3 = 13, then 13·5 + 4 =
            // 69. At a = 1 they give 9.
            default: {
                int result;
                if (a == 0) {
                    // Just return the x^0 coefficient
                    result = getCoefficient(0);
                } else if (a == 1) {
                    // Just the sum of the coefficients
                    int[] coefficients = (int[]) secondary;
                    result = 0;
                    for (int coefficient : coefficients) {
                        result = (result + coefficient) % 929;
                    }
                } else {
                    int[] coefficients = (int[]) secondary;
                    result = coefficients[0];
                    for (int i = 1; i < coefficients.length; i++) {
                        result = (((ModulusField) primary).multiply(a, result) + ((int[]) secondary)[i]) % 929;
                    }
                }
                return result;
            }
        }
    }

    /**
     * Searches for an alignment pattern around the estimated position.
     */
    public final PatternPoint findAlignmentInRegion(float overallEstModuleSize, float allowanceFactor,
            int estAlignmentX, int estAlignmentY) throws NotFoundException {
        // Look for an alignment pattern (3 modules in size) around where it should be
        int allowance = (int) (allowanceFactor * overallEstModuleSize);
        // The search window is the estimate plus and minus allowance, clipped to the image. For
        // module size 4 and factor 5 the allowance is 20, so an estimate at x 10 spans columns 0
        // to 30.
        int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
        int alignmentAreaWidth = Math.min(((BitGrid) primary).width - 1, estAlignmentX + allowance)
                - alignmentAreaLeftX;
        float minimumSize = 3.0F * overallEstModuleSize;
        // A window narrower or shorter than three modules cannot hold the pattern, so
        // NotFoundException is thrown before any scanning.
        if (alignmentAreaWidth < minimumSize) {
            throw NotFoundException.INSTANCE;
        }
        int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
        int alignmentAreaHeight = Math.min(((BitGrid) primary).height - 1, estAlignmentY + allowance)
                - alignmentAreaTopY;
        if (alignmentAreaHeight < minimumSize) {
            throw NotFoundException.INSTANCE;
        }
        BitGrid image = (BitGrid) primary;
        Concatenator.check(secondary);
        PatternFinder finder = new PatternFinder(image, alignmentAreaLeftX, alignmentAreaTopY,
                alignmentAreaWidth, alignmentAreaHeight, overallEstModuleSize);

        // maxJ is one past the last column of the finder's area, and middleI is its middle row.
        int width = finder.width;
        int startX = finder.startX;
        int maxJ = width + startX;
        int height = finder.height;
        int middleI = height / 2 + finder.startY;
        // We are looking for black/white/black modules in 1:1:1 ratio;
        // this tracks the number of black/white/black modules seen so far
        int[] stateCount = new int[3];
        PatternPoint confirmed;
        for (int iGen = 0; iGen < height; iGen++) {
            // Search from middle outwards
            int i = ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2)) + middleI;
            // For iGen 0 to 4 the row offsets from middleI run 0, -1, +1, -2, +2, and each row
            // starts with cleared counts.
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = startX;
            BitGrid grid;
            // Burn off leading white pixels before anything else; if we start in the middle of
            // a white run, it doesn't make sense to count its length, since we don't know if the
            // white run continued to the left of the start point
            while (true) {
                grid = finder.image;
                if (j >= maxJ || grid.get(j, i)) {
                    break;
                }
                j++;
            }
            // State 1 counts a black run and state 2 the white run after it. A black pixel in
            // state 0 moves straight to state 1.
            int currentState = 0;
            for (; j < maxJ; j++) {
                if (grid.get(j, i)) {
                    // Black pixel
                    if (currentState == 1) {
                        // Counting black pixels
                        stateCount[1]++;
                    } else if (currentState == 2) {
                        // A winner?
                        if (finder.isRatioValid(stateCount)) {
                            // When the runs fit the expected ratio, the finder decides whether a
                            // pattern is confirmed at this row and column, and a confirmed one is
                            // returned at once.
                            confirmed = finder.findCandidate(i, j, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        // Otherwise the white run becomes the first count, the current black pixel
                        // starts a new black run, and scanning continues in state 1.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        stateCount[++currentState]++;
                    }
                } else {
                    // White pixel
                    if (currentState == 1) {
                        // Counting black pixels
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
            }
            // A run that ends at the window's right edge is checked once more, using maxJ as the
            // column.
            if (finder.isRatioValid(stateCount)) {
                confirmed = finder.findCandidate(i, maxJ, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // Hmm, nothing we saw was observed and confirmed twice. If we had
        // any guess at all, return it.
        ArrayList possibleCenters = finder.candidates;
        // Without a confirmation, the first candidate the finder recorded is returned, or
        // NotFoundException is thrown if it recorded none.
        if (possibleCenters.isEmpty()) {
            throw NotFoundException.INSTANCE;
        }
        confirmed = (PatternPoint) possibleCenters.get(0);
        return confirmed;
    }

    public final BitGrid getBlackMatrix() throws NotFoundException {
        // The matrix is created on demand and cached
        if ((BitGrid) secondary == null) {
            // A failed binarization throws before anything is stored, so the next call tries
            // again.
            secondary = ((ImageBinarizer) primary).getBlackMatrix();
        }
        return (BitGrid) secondary;
    }

    public final ArrayList getChannelsToReset(OneSignal.AppEntryAction entryAction) {
        ArrayList<ChannelTracker> trackers = new ArrayList<>();
        // Closing the app resets no channel.
        if (entryAction.isAppClose()) {
            return trackers;
        }
        ChannelTracker notificationTracker;
        // Only an app-open action adds the notification tracker, placed before the in-app message
        // tracker. Every action other than close includes the in-app message tracker.
        if (entryAction.isAppOpen()) {
            notificationTracker = getNotificationTracker();
        } else {
            notificationTracker = null;
        }
        if (notificationTracker != null) {
            trackers.add(notificationTracker);
        }
        trackers.add(getIamTracker());
        return trackers;
    }

    @Override
    public String toString() {
        switch (kind) {
            // Kind 1 prints the binarized matrix, or an empty string if binarization fails.
            case 1: {
                String result = "";
                try {
                    result = getBlackMatrix().toString();
                } catch (NotFoundException ignored) {
                }
                return result;
            }

            // Kind 3 prints terms from the highest degree down, showing each coefficient as a
            // power of a through the field's log table. A coefficient of 1 is omitted except on
            // the constant term. Example: a degree-2 coefficient whose log is 3 plus a constant 1
            // prints as a^3x^2 + 1.
            case 3: {
                StringBuilder result = new StringBuilder(getDegree() * 8);
                for (int degree = getDegree(); degree >= 0; degree--) {
                    int coefficient = getCoefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            result.append(" - ");
                            coefficient = -coefficient;
                        } else if (result.length() > 0) {
                            result.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            GaloisField field = (GaloisField) primary;
                            if (coefficient == 0) {
                                throw new IllegalArgumentException();
                            }
                            int alphaPower = field.logTable[coefficient];
                            if (alphaPower == 0) {
                                result.append('1');
                            } else if (alphaPower == 1) {
                                result.append('a');
                            } else {
                                result.append("a^");
                                result.append(alphaPower);
                            }
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x');
                            } else {
                                result.append("x^");
                                result.append(degree);
                            }
                        }
                    }
                }
                return result.toString();
            }

            // Kind 7 prints one line per row index: blank for rows without a codeword, otherwise
            // two of the codeword's fields. The text is read inside the try because a closed
            // Formatter can no longer be read.
            case 7: {
                try (Formatter out = new Formatter()) {
                    J0_2[] codewords = (J0_2[]) secondary;
                    int row = 0;
                    for (J0_2 codeword : codewords) {
                        if (codeword == null) {
                            out.format("%3d:    |   %n", row);
                            row++;
                        } else {
                            out.format("%3d: %3d|%3d%n", row, codeword.f, codeword.e);
                            row++;
                        }
                    }
                    return out.toString();
                }
            }

            // Kind 8 prints plain decimal coefficients, so [3, 0, 1] prints as 3x^2 + 1 and [1, 5]
            // as x + 5.
            case 8: {
                StringBuilder result = new StringBuilder(getDegree() * 8);
                for (int degree = getDegree(); degree >= 0; degree--) {
                    int coefficient = getCoefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            result.append(" - ");
                            coefficient = -coefficient;
                        } else if (result.length() > 0) {
                            result.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            result.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x');
                            } else {
                                result.append("x^");
                                result.append(degree);
                            }
                        }
                    }
                }
                return result.toString();
            }

            case 13:
                return "OSOutcomeSourceBody{"
                        + "notificationIds=" + (JSONArray) primary
                        + ", inAppMessagesIds=" + (JSONArray) secondary
                        + "}";

            default:
                return super.toString();
        }
    }

    /**
     * Returns the codeword for the image row, or the nearest one within four rows.
     */
    public final J0_2 codewordNearby(int imageRow) {
        // Prefers the codeword at the row itself; otherwise it looks up to four rows away,
        // checking above before below at each distance. Example: for index 10 the order is 9, 11,
        // 8, 12 and so on down to 6 and 14. If all of these are empty, it returns null.
        J0_2 codeword = ((J0_2[]) secondary)[toIndex(imageRow)];
        if (codeword != null) {
            return codeword;
        }
        for (int i = 1; i < 5; i++) {
            int nearImageRow = toIndex(imageRow) - i;
            // Indices are bounded by the array on both sides, so rows near an edge are searched
            // only inward.
            if (nearImageRow >= 0) {
                J0_2 nearby = ((J0_2[]) secondary)[nearImageRow];
                if (nearby != null) {
                    return nearby;
                }
            }
            nearImageRow = toIndex(imageRow) + i;
            J0_2[] codewords = (J0_2[]) secondary;
            if (nearImageRow < codewords.length) {
                J0_2 nearby = codewords[nearImageRow];
                if (nearby != null) {
                    return nearby;
                }
            }
        }
        return null;
    }

    public final int getCoefficient(int degree) {
        switch (kind) {
            case 3: {
                int[] coefficients = (int[]) secondary;
                // Coefficients are stored highest degree first, so degree d sits at index length -
                // 1 - d. For [3, 0, 1], degree 0 is 1 and degree 2 is 3; both kinds use the same
                // layout.
                return coefficients[coefficients.length - 1 - degree];
            }
            default: {
                int[] coefficients = (int[]) secondary;
                return coefficients[coefficients.length - 1 - degree];
            }
        }
    }

    public final Trip getCurrentInfo() {
        return (Trip) primary;
    }

    public final int getDegree() {
        switch (kind) {
            case 3:
                // Degree is the array length minus one, so the trimmed zero polynomial [0] reports
                // degree 0.
                return ((int[]) secondary).length - 1;
            default:
                return ((int[]) secondary).length - 1;
        }
    }

    public final ChannelTracker getIamTracker() {
        // Kind 12 only. Its constructor fills the map, and a missing entry fails checkNotNull.
        ConcurrentHashMap trackers = (ConcurrentHashMap) primary;
        Object tracker = trackers.get(TrackerTags.IAM_TAG);
        Intrinsics.checkNotNull(tracker);
        return (ChannelTracker) tracker;
    }

    public final ChannelTracker getNotificationTracker() {
        ConcurrentHashMap trackers = (ConcurrentHashMap) primary;
        // Same lookup as getIamTracker, but under the notification tag.
        Object tracker = trackers.get(TrackerTags.NOTIFICATION_TAG);
        Intrinsics.checkNotNull(tracker);
        return (ChannelTracker) tracker;
    }

    @Override
    public void init(boolean forWriting, CipherParameters params) {
        switch (kind) {
            // Kind 25 key wrap: an optional RandomParams wrapper is removed first. The engine is
            // then set up with the inner key for the given direction, and the MAC with that key
            // plus the ukm as its IV.
            case 25: {
                UkmParams ukmParams = (UkmParams) (params instanceof RandomParams
                        ? ((RandomParams) params).parameters
                        : params);
                ((BlockEngine) primary).init(forWriting, ukmParams.parameters);
                ((BlockMac) secondary).init(new IvParams(ukmParams.parameters, ukmParams.ukm));
                return;
            }
            default: {
                KeyParams key;
                // Signing stores the private key in primary and a random source in secondary: the
                // supplied one if present, otherwise the helper's default. Verification stores
                // only the public key and leaves secondary as it was.
                if (forWriting) {
                    if (params instanceof RandomParams) {
                        RandomParams withRandom = (RandomParams) params;
                        secondary = withRandom.random;
                        primary = (PrivateKeyParams) withRandom.parameters;
                        return;
                    }
                    secondary = org.bouncycastle.crypto.l_2.a();
                    key = (PrivateKeyParams) params;
                } else {
                    key = (PublicKeyParams) params;
                }
                primary = key;
                return;
            }
        }
    }

    /**
     * Fills the slots according to kind. Only kind 14 can throw, when the parser factory cannot be
     * created.
     */
    public Holder(int kind) throws XmlPullParserException {
        this.kind = kind;
        switch (kind) {
            case 6:
                primary = new int[4];
                secondary = new StringBuilder();
                return;
            case 19:
                secondary = new Trip3();
                return;
            // Engine and MAC used by the key-wrap methods after init.
            case 25:
                primary = new BlockEngine();
                secondary = new BlockMac();
                return;
            case 13:
                // Same state as the no-argument constructor
                primary = new JSONArray();
                secondary = new JSONArray();
                return;
            // The six quantity names that parsePlurals accepts.
            case 14:
                primary = XmlPullParserFactory.newInstance();
                secondary = new String[]{"zero", "one", "two", "few", "many", "other"};
                return;
            // Any other kind gets two parallel lists for addEntry.
            default:
                primary = new ArrayList<>();
                secondary = new ArrayList<>();
                return;
        }
    }

    public Holder(int kind, int unused) {
        // Leaves both slots null; the second int argument is not read.
        this.kind = kind;
    }

    public Holder(int kind, Object primary) {
        this.kind = kind;
        this.primary = primary;
    }

    public Holder(BitGrid image) throws NotFoundException {
        // Kind 4: the corner finder is built eagerly, and its NotFoundException propagates from
        // here.
        kind = 4;
        primary = image;
        secondary = new ImageCornerFinder(image);
    }

    public Holder(GaloisField field, int[] coefficients) {
        kind = 3;
        // An empty coefficient array is rejected; a single 0 is the zero polynomial.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        primary = field;
        int coefficientsLength = coefficients.length;
        // Leading zeros are stripped so that index 0 holds the highest non-zero term, which isZero
        // and getDegree rely on: [0, 0, 5, 1] becomes [5, 1] and [0, 0] becomes [0]. When no
        // trimming is needed, the caller's array itself is stored, so later writes to it change
        // this polynomial.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                secondary = new int[]{0};
            } else {
                int size = coefficientsLength - firstNonZero;
                int[] trimmed = new int[size];
                secondary = trimmed;
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, size);
            }
        } else {
            secondary = coefficients;
        }
    }

    public Holder(ImageBinarizer binarizer) {
        // Kind 1: the black matrix slot stays null until getBlackMatrix computes it.
        kind = 1;
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        primary = binarizer;
    }

    public Holder(ItemHolder holder) {
        this(holder, null);
    }

    public Holder(ItemHolder holder, HolderCallback callback) {
        kind = 16;
        primary = holder;
        secondary = callback;
    }

    public Holder(Context context) {
        kind = 18;
        primary = context;
        // The dialog is shown before setupDialog runs, so its layout views exist when findViewById
        // is called.
        AlertDialog dialog = new AlertDialog.Builder((Context) primary).setView(R.layout.dialog_referral).show();
        secondary = dialog;
        setupDialog();
    }

    public Holder(Context context, LinearLayout layout, ViewListener listener) {
        kind = 17;
        primary = listener;
        // The view is inflated without attaching, then added by hand after the layout is emptied,
        // so it replaces any previous content. setupDialog then makes it invisible while it still
        // takes up space.
        secondary = LayoutInflater.from(context).inflate(R.layout.view_debug_settings_block, layout, false);
        layout.removeAllViews();
        layout.addView((View) secondary);
        setupDialog();
    }

    public Holder(Bounds bounds) {
        kind = 7;
        // Kind 7 keeps its own copy of the bounds and one codeword slot per row, both ends
        // included. For example, minY 10 and maxY 19 give 10 slots, all null at first.
        primary = new Bounds(bounds);
        secondary = new J0_2[bounds.maxY - bounds.minY + 1];
    }

    public Holder(ModulusField field, int[] coefficients) {
        kind = 8;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        primary = field;
        int coefficientsLength = coefficients.length;
        // Same trimming as the Galois-field constructor: [0, 7, 2] becomes [7, 2].
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                secondary = new int[]{0};
            } else {
                int size = coefficientsLength - firstNonZero;
                int[] trimmed = new int[size];
                secondary = trimmed;
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, size);
            }
        } else {
            secondary = coefficients;
        }
    }

    public Holder(com.onesignal.l_2 dataStore, com.onesignal.l_2 primaryDependency,
            com.onesignal.l_2 secondaryDependency) {
        kind = 12;
        // Kind 12: both channel trackers share one repository backed by dataStore and the same two
        // dependencies, differing only in the int passed last. getIamTracker and
        // getNotificationTracker read them back by tag.
        ConcurrentHashMap<String, ChannelTracker> trackers = new ConcurrentHashMap<>();
        primary = trackers;
        TrackerRepository repository = new TrackerRepository();
        repository.store = dataStore;
        secondary = repository;
        trackers.put(TrackerTags.IAM_TAG, new ChannelTrackerImpl(repository, primaryDependency, secondaryDependency, 0));
        ((ConcurrentHashMap) primary).put(TrackerTags.NOTIFICATION_TAG,
                new ChannelTrackerImpl((TrackerRepository) secondary, primaryDependency, secondaryDependency, 1));
    }

    public Holder(Object unused) {
        kind = 11;
        // Kind 11 for deriveKey: SHA-256 as the digest name and a fresh ProviderHolder. If that
        // holder's provider is null, deriveKey uses the default lookup.
        secondary = new ProviderHolder();
        primary = "SHA-256";
    }

    public Holder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public Holder(org.bouncycastle.jcajce.provider.digest.a_2 unused) {
        Analytics analytics = Analytics.INSTANCE;
        // Kind 15: stores the analytics singleton and a fixed path prefix; the argument is not
        // read.
        kind = 15;
        primary = analytics;
        secondary = "payment/payline/";
    }
}
