package mlmodel

import java.io.File

object ModelManager {
    /**
     * One model task: the model named [name] at [version], and the URL of its rule file. Once the
     * model and the rule file are there, [onPostExecute] runs.
     */
    class TaskHandler(val name: String, val version: Int, val ruleUrl: String?) {
        var model: Model? = null
        var ruleFile: File? = null
        var onPostExecute: Runnable? = null
    }
}
