/*
 * Converts Attachment objects to and from JSON objects with the keys type, url and fileName,
 * passing each value to an adapter obtained from the Moshi instance. Reading collects the three
 * values along with a bitmask of which keys appeared. It then builds the object through a
 * constructor looked up by reflection and cached after the first read. Writing emits all three
 * keys in a fixed order.
 */
package com.valvolor.chat.model.attachment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<Attachment>() {
    /**
     * The index order here matches the branches in fromJson: 0 is type, 1 is url and 2 is
     * fileName.
     */
    private val options: Options = Options.of("type", "url", "fileName")
    private val nullableAttachmentTypeAdapter: JsonAdapter<AttachmentType?> =
        moshi.adapter(
            AttachmentType::class.java,
            emptySet(),
            "type"
        )
    /**
     * Shared by url and fileName, both of which accept an explicit JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "url"
    )

    /**
     * Volatile so that a constructor found by one thread is seen by the others; two threads racing
     * may each look it up, and the last store stands.
     */
    @Volatile
    private var constructorRef: Constructor<Attachment>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Attachment").append(')')
    }

    override fun fromJson(reader: JsonReader): Attachment {
        var type: AttachmentType? = null
        var url: String? = null
        var fileName: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableAttachmentTypeAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the constructor receives null
                    // rather than the default. For JSON holding only url, mask0 ends as -1 with
                    // bit value 2 cleared, which is -3.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown keys, for which selectName returns -1, are discarded along with
                    // their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic default-arguments constructor fills in the properties missing from the JSON
        val localConstructor: Constructor<Attachment> = this.constructorRef
            ?: Attachment::class.java.getDeclaredConstructor(
                AttachmentType::class.java, String::class.java, String::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            type,
            url,
            fileName,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Attachment?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableAttachmentTypeAdapter.toJson(writer, value.type)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("fileName")
        nullableStringAdapter.toJson(writer, value.fileName)
        writer.endObject()
    }
}
