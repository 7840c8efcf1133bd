// Stand-in: androidx.fragment.app.n_2 is an obfuscated name of fragment 1.3's SpecialEffectsController, which the
// served fragment 1.2.5 does not have; only MultiHolder's animation-cancel kind (4) names it.
package androidx.fragment.app;

public class n_2 {
}
