package debug.settings

// Does nothing; the index is ignored
class NoOpAction(index:Int):()->Unit{

        override fun invoke(){

        }
        /**
         * Shared instances. Both do nothing, because the index is never stored.
         */
        companion object{
            @JvmField
            val instance = NoOpAction(0)
            @JvmField
            val alternate = NoOpAction(1)
        }
}
