/*
 * Lists three build flavours, each with a lowercase string id, and maps each one to a server
 * AppEnvironment. RELEASE maps to PRODUCTION, not to a value of the same name.
 */
package app.environment;

import androidx.fragment.app.z_2;

import app.model.AppEnvironment;

public enum BuildEnvironment {
    DEBUG("debug"),
    TRAINING("training"),
    RELEASE("release");


    public static final BuildEnvironmentCompanion Companion = new BuildEnvironmentCompanion();

    private final String id;

    BuildEnvironment(String str) {
        this.id = str;
    }

    public final String getId() {
        return this.id;
    }

    public final AppEnvironment getServerEnvironment() {
        switch (this) {
            case DEBUG:
                return AppEnvironment.DEBUG;
            case TRAINING:
                return AppEnvironment.TRAINING;
            case RELEASE:
                return AppEnvironment.PRODUCTION;
            default:
                // Cannot be reached with the three constants. It exists because the compiler needs
                // every path to return or throw.
                throw new z_2();
        }
    }
}
