package app.player.session;

public class BuildFlags {
    // Both markers are constant strings fixed at build time.
    public static boolean isReleaseBuild()
    {
        // Both operands are literals, so this always returns true.
        return ("releaseTAG".toLowerCase().contains("releasetag")
            && "production".toLowerCase().contains("production"));
    }
}
