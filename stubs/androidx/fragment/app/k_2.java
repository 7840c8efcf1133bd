// Stand-in: androidx.fragment.app.k_2 is an obfuscated name of fragment 1.3's
// DefaultSpecialEffectsController.AnimationInfo, which the served fragment 1.2.5 does not have; only MultiHolder's
// animation-cancel kind (4) names it, and nothing builds that kind. a() = completeSpecialEffect.
package androidx.fragment.app;

public class k_2 {
    /** completeSpecialEffect: the effect of a cancelled animation is over. */
    public void a() {
    }
}
