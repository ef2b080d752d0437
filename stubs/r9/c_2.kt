// Stand-in for r9.c_2, a name no served package holds: the JSON field-name annotation that the data
// models carry, which is Gson's SerializedName (Gson reads these models, e.g. KeyboardHomeHelper).
package r9

typealias c_2 = com.google.gson.annotations.SerializedName
