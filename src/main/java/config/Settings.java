package config;

/**
 * Three settings values, any of which may be null.
 */
public final class Settings {
    public final Object first;
    public final Object second;
    public final Object third;

    public Settings(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
