/*
 * Converts User to and from a structure holding one optional, nullable string element named email,
 * using kotlinx.serialization. Decoding reads that element in sequential mode or by polling
 * element indices, and records in a bit mask whether it was present. The mask and the value then
 * go to the User constructor. Encoding leaves email out when it is null, unless the format asks
 * for defaults to be written.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object UserSerializer : GeneratedSerializer<User> {
    /**
     * Declares one element, "email". It is flagged optional, so input that lacks it still decodes.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("online.calsarex.client.android.login.User", this, 1)
    .apply { addElement("email", true) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)

    override fun deserialize(decoder: Decoder): User {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var reading = true
        // Bit 0 is set only when email was actually read. Absent input gives User(0, null), while
        // an explicit null gives User(1, null).
        var seenMask = 0
        var email: String? = null
        // In sequential mode the format gives elements in declared order with no indices, so the
        // single element is read directly.
        if (compositeDecoder.decodeSequentially()) {
            email = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null as String?)
            seenMask = 1
        } else {
            while (reading) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // -1 is CompositeDecoder.DECODE_DONE and ends the loop.
                if (index == -1) {
                    reading = false
                } else {
                    // Index 0 is the only valid index, so any other index fails decoding.
                    if (index != 0) {
                        throw UnknownFieldException(index);
                    }

                    // The earlier value is passed as the previous value, and a repeated email key
                    // overwrites it.
                    email = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, email)
                    seenMask = 1
                }
            }
        }
        // Must run after every element is read so the format can close the structure.
        compositeDecoder.endStructure(descriptor)
        return User(seenMask, email)
    }

    override fun serialize(encoder: Encoder, value: User) {
        val email = value.email
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Only written when present, unless defaults are forced
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || email != null) {
            // When defaults are forced, a null email is written as an explicit null.
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, email)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
