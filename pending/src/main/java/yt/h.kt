package yt

import kotlin.jvm.internal.Lambda
import tt.v_2

class h(
    @JvmField val e: tt.h,
    @JvmField val f: v_2,
    @JvmField val g: tt.a_2,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Throws NullPointerException when e.b is null, before f.a() runs.
        val b = e.b!!
        return b.a(f.a(), g.h.d_3)
    }
}
