package cynemex.anchor.contact;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name prefixed with the app package, which keeps it distinct from other apps.
         */
        public static final String JPUSH_MESSAGE="cynemex.anchor.contact.permission.JPUSH_MESSAGE";
    }
}
