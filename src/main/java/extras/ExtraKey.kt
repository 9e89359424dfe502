package extras

/** Key of one entry in a BaseExtras map; T is the type of the value it names. */
interface ExtraKey<T>
