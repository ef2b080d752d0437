package action

/** Holds an action that is carried out later, when [perform] is called. */
interface ActionHolder {
    fun perform()
}
