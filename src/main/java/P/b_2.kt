package P

/**
 * Forwards to [delegate] and calls [a_2.f] on every value an update returns,
 * before that value is handed back to the delegate.
 */
class b_2(
    private val delegate: M.f_2<d_2>,
) : M.f_2<d_2> {

    override suspend fun a(transform: suspend (d_2) -> d_2): d_2 {
        return delegate.a { value ->
            val updated = transform(value)
            (updated as a_2).f()
            updated
        }
    }

    override val data: w5.e_2<d_2>
        get() = delegate.data
}
