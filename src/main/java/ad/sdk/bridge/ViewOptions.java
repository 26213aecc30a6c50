/*
 * Holds two flags, name and mode, built through the nested Builder, where they default to false
 * and true. The constructor also reads the version, url, format and host flags but stores only
 * name and mode, so build copies just those two into a final, unchangeable object.
 */
package ad.sdk.bridge;

public final class ViewOptions {
    public final boolean name;
    public final boolean mode;

    public ViewOptions(Builder builder) {
        this.name = Builder.getName(builder);
        Builder.getVersion(builder);
        Builder.getUrl(builder);
        Builder.getFormat(builder);
        Builder.getHost(builder);
        this.mode = Builder.getMode(builder);
    }

    public boolean isName() {
        return this.name;
    }

    public boolean isMode() {
        return this.mode;
    }

    /**
     * Setters return this for chaining; for example new Builder().setName(true).build() gives name
     * true and mode true.
     */
    public static final class Builder {
        public boolean name = false;
        public boolean version = true;
        public boolean url = true;
        public boolean format = true;
        public boolean host = true;
        public boolean mode = true;

        public static boolean getVersion(Builder b) {
            return b.version;
        }

        public static boolean getName(Builder b) {
            return b.name;
        }

        public static boolean getUrl(Builder b) {
            return b.url;
        }

        public static boolean getFormat(Builder b) {
            return b.format;
        }

        public static boolean getHost(Builder b) {
            return b.host;
        }

        public static boolean getMode(Builder b) {
            return b.mode;
        }

        public Builder setName(boolean flag) {
            name = flag;
            return this;
        }

        /**
         * Flags can only be cleared here; nothing sets version back to true.
         */
        public Builder disableVersion() {
            version = false;
            return this;
        }

        /**
         * Each call makes a new object from the current flags, so later setter calls do not change
         * options already built.
         */
        public ViewOptions build() {
            return new ViewOptions(this);
        }

        public Builder disableHost() {
            host = false;
            return this;
        }
    }
}
