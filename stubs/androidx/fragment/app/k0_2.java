// Stand-in for the androidx result contracts: a = 2 requests one permission, 3 starts an activity for its result.
package androidx.fragment.app;

public final class k0_2 {
    public final int a;

    public k0_2(int a) {
        this.a = a;
    }
}
