package codevalidation;

/**
 * Host of the code-entry block (ScreenBinder mode 8): receives the four typed digits when the
 * validate button is pressed.
 */
public interface CodeValidationListener {
    void sendValidationCode(String code);
}
