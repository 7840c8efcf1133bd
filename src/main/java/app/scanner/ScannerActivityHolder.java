/*
 * Holds a reference to a CodeScannerActivity so that other code can reach it.
 */
package app.scanner;

import io.ralbetia.padamvx.utils.CodeScanner.CodeScannerActivity;

public final class ScannerActivityHolder {
    public final CodeScannerActivity activity;

    public ScannerActivityHolder(CodeScannerActivity codeScanner) {
        this.activity = codeScanner;
    }
}
