package P

object g_2 {

    /**
     * Updates [store]: [transform] gets a mutable copy ([d_2.c]) of the current
     * value, and that copy becomes the new value.
     */
    @JvmStatic
    suspend fun a(
        store: M.f_2<d_2>,
        transform: suspend (a_2) -> Unit,
    ): d_2 {
        return store.a { value ->
            val mutable = value.c()
            transform(mutable)
            // transform returns Unit, so the object it mutated is what gets stored.
            mutable
        }
    }
}
