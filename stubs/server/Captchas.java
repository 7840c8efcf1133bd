/*
 * Part of the stand-in for the outside services (see LocalServer): the sign-up captcha service that
 * app.checkout.CaptchaConfig's addresses name, once a run points them here (CaptchaConfig.setBaseUrl). Each captcha
 * is a new code of five digits, shown as a JPEG image ({"id", "img": a data URI}) and read out as a WAV of its
 * digits' telephone (DTMF) tones; the sign-up's answer ({"id", "answer"}) is checked once against it.
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import static server.LocalServer.ApiError;
import static server.LocalServer.obj;
import static server.LocalServer.str;

final class Captchas {
    /** The seven segments (bits: top, top right, bottom right, bottom, bottom left, top left, middle) of each digit. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** Each digit's two telephone tones (Hz). */
    private static final int[] LOW = {941, 697, 697, 697, 770, 770, 770, 852, 852, 852};
    private static final int[] HIGH = {1336, 1209, 1336, 1477, 1209, 1336, 1477, 1209, 1336, 1477};
    private static final int RATE = 8000;

    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The code of the captcha served last. */
    volatile String last;

    /** GET {captcha}/api/v1.0/captcha/: a new captcha. */
    Map<String, Object> next() {
        String code = String.format(Locale.ROOT, "%05d", random.nextInt(100000));
        String id = UUID.randomUUID().toString();
        codes.put(id, code);
        last = code;
        return obj("id", id, "img", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(image(code)));
    }

    /** The code drawn as seven-segment digits, a little off line, crossed by a few lines. */
    private byte[] image(String code) {
        int width = 40 + 30 * code.length(), height = 70;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(40, 40, 90));
        int[][] bars = {{0, 0, 20, 4}, {16, 0, 4, 20}, {16, 18, 4, 20}, {0, 36, 20, 4}, {0, 18, 4, 20}, {0, 0, 4, 20}, {0, 18, 20, 4}};
        for (int i = 0; i < code.length(); i++) {
            int x = 20 + 30 * i, y = 10 + random.nextInt(16);
            for (int s = 0; s < 7; s++) {
                if ((SEGMENTS[code.charAt(i) - '0'] & 1 << s) != 0) g.fillRect(x + bars[s][0], y + bars[s][1], bars[s][2], bars[s][3]);
            }
        }
        for (int i = 0; i < 6; i++) g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** GET {captcha}/api/v1.0/captcha/audio/gtts/{id}: that captcha's digits as tones (0.3 s each, 0.15 s apart), a WAV. */
    byte[] audio(String id) {
        String code = codes.get(id);
        if (code == null) throw new ApiError(404, 404, "Unknown captcha " + id);
        int tone = RATE * 3 / 10, pause = RATE * 15 / 100;
        ByteBuffer pcm = ByteBuffer.allocate(code.length() * (tone + pause) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (char digit : code.toCharArray()) {
            for (int i = 0; i < tone; i++) {
                double t = (double) i / RATE;
                pcm.putShort((short) (8000 * (Math.sin(2 * Math.PI * LOW[digit - '0'] * t) + Math.sin(2 * Math.PI * HIGH[digit - '0'] * t))));
            }
            for (int i = 0; i < pause; i++) pcm.putShort((short) 0);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm.array()), new AudioFormat(RATE, 16, 1, true, false),
                    pcm.capacity() / 2), AudioFileFormat.Type.WAVE, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A sign-up's answer to a captcha, {"id", "answer"}: right, or refused; a captcha is answered once. */
    void check(Map<String, Object> captcha) {
        String code = codes.remove(String.valueOf(captcha.get("id")));
        String answer = str(captcha, "answer");
        if (code == null || answer == null || !code.equals(answer.trim())) {
            throw new ApiError(400, 400, "The captcha answer is wrong.").field("error_message", "The captcha answer is wrong.");
        }
    }
}
