// Stand-in: androidx.fragment.app.u0_2 is an obfuscated name of fragment 1.3's SpecialEffectsController.Operation,
// which the served fragment 1.2.5 does not have; only MultiHolder's animation-cancel kind (4) names it.
package androidx.fragment.app;

public class u0_2 {
}
