/*
 * Empty abstract base that joins the s0_2 superclass with the J_2 interface.
 */
package app.ui.lifecycle;

import kotlinx.coroutines.J_2;
import kotlinx.coroutines.s0_2;

public abstract class ScopedJobBase extends s0_2 implements J_2 {

}
