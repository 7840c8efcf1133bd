/*
 * Empty Gson TypeToken subclass with a raw supertype and no members.
 */
package app.environment;

import com.google.gson.reflect.TypeToken;

public final class EnvironmentTypeToken extends TypeToken {
}
