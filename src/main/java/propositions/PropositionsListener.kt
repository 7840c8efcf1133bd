package propositions

/** The screen that hosts a [MultidatePropositionsAdapter] (the multi-date step, which books every row's choice). */
interface PropositionsListener
