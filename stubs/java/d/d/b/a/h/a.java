// Stand-in for the update-checker library, called under the shrunken names the app uses:
// the error reported when the store can't be reached or its answer can't be read.
package d.d.b.a.h;

public class a extends Exception {

    public a(Throwable cause) {
        super(cause);
    }
}
