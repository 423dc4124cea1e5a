// Stand-in for the update-checker library, called under the shrunken names the app uses:
// the result of a check, holding the store's latest version.
package d.d.b.a.j;

public class b {

    private final String latestVersion;

    public b(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String a() {
        return latestVersion;
    }
}
