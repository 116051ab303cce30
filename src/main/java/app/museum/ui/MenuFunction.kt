/*
 * Menu entry holding a title, image resource and visitFunction; equality, hash and text form all
 * use these three fields.
 */
package app.museum.ui

class MenuFunction(

    val title: String,
    val imageRes: Int,

    val visitFunction: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuFunction) return false

        if (title != other.title) return false
        if (imageRes != other.imageRes) return false
        if (visitFunction != other.visitFunction) return false

        return true
    }

    override fun hashCode(): Int {
        // The fields are folded with multiplier 31, matching the fields equals compares.
        var result = title.hashCode()
        result = 31 * result + imageRes
        result = 31 * result + visitFunction
        return result
    }

    override fun toString(): String {
        return "Function(title=$title, img=$imageRes, visitFunction=$visitFunction)"
    }
}
