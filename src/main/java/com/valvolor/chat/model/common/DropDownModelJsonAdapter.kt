/*
 * Converts DropDownModel objects, including nested lists of them, to and from JSON with the keys
 * id, stringResId, subMenuItems and isHasNext. Reading decodes each known key and records in a
 * bitmask which defaulted properties appeared. It fails if stringResId is absent or if any
 * non-list value is null. The object is then built through a default-arguments constructor that is
 * found by reflection and cached in a volatile field, so absent keys take the class's defaults.
 * Writing emits all four keys in a fixed order.
 */
package com.valvolor.chat.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DropDownModelJsonAdapter(moshi: Moshi) : JsonAdapter<DropDownModel>() {
    private val options: Options = Options.of("id", "stringResId", "subMenuItems", "isHasNext")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * Elements are decoded by the adapter Moshi supplies for DropDownModel, so menus can nest to
     * any depth; the list itself may be null.
     */
    private val nullableListOfDropDownModelAdapter: JsonAdapter<List<DropDownModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DropDownModel::class.java
            ), emptySet(), "subMenuItems"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isHasNext")

    @Volatile
    private var constructorRef: Constructor<DropDownModel>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DropDownModel").append(')')
    }

    override fun fromJson(reader: JsonReader): DropDownModel {
        // These starting values only fill constructor slots. When a key is absent, its mask bit
        // stays set and the constructor substitutes the default instead.
        var id: Int = 0
        var stringResId: Int? = null
        var subMenuItems: List<DropDownModel>? = null
        var isHasNext: Boolean = false
        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id", "id", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // stringResId has no mask bit, so bit 1 (value 2) is never cleared; its
                    // presence is checked when the object is built.
                    stringResId = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "stringResId", "stringResId", reader
                    )
                }
                2 -> {
                    subMenuItems = nullableListOfDropDownModelAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    isHasNext = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isHasNext", "isHasNext", reader
                    )
                    // For JSON with id, stringResId and isHasNext, bits 0 and 3 are cleared: -1
                    // becomes -2 and then -10, so only subMenuItems takes its default.
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic default-arguments constructor fills in the properties missing from the JSON
        val localConstructor: Constructor<DropDownModel> = this.constructorRef
            ?: DropDownModel::class.java.getDeclaredConstructor(
                Int::class.java, Int::class.java, List::class.java,
                Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Reflection unboxes the Int and Boolean arguments for the primitive parameters, and the
        // final null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            stringResId ?: throw missingProperty("stringResId", "stringResId", reader),
            subMenuItems,
            isHasNext,
            mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: DropDownModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("stringResId")
        intAdapter.toJson(writer, value.stringResId)
        writer.name("subMenuItems")
        nullableListOfDropDownModelAdapter.toJson(writer, value.subMenuItems)
        writer.name("isHasNext")
        booleanAdapter.toJson(writer, value.isHasNext)
        writer.endObject()
    }
}
