/*
 * Reads the Opus header packets to build the track Format, later merges comment metadata into it,
 * and gives the duration of each audio packet. parseHeaders expects the head packet first, because
 * the tags packet and every other packet require holder.format to be set already. tagsParsed makes
 * only the first tags packet count until resetState(true) clears it.
 */
package ogg

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.VorbisUtil
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.Assertions
import com.google.common.collect.ImmutableList
import app.wallpaper.ParsableByteArray
import app.util.ItemTouchUIUtilImpl

/** Reads Opus packets from an Ogg stream.  */
class OpusReader : PacketReader() {
  override fun getDurationUs(packet: ParsableByteArray): Long {
    val data = packet.data
    val header = if (data.size > 1) data[1] else 0.toByte()
    // The second byte is optional, so a one-byte packet passes 0 in its place. The result is
    // scaled by sampleRate and divided by 1,000,000; for example, 20000 at sampleRate 48000 gives
    // 960.
    val packetDurationUs = ItemTouchUIUtilImpl.opusPacketDurationUs(data[0], header)
    return sampleRate * packetDurationUs / 1000000L
  }

  var tagsParsed = false

  override fun parseHeaders(packet: ParsableByteArray, position: Long, holder: SetupHolder): Boolean {
    if (hasSignature(packet, OPUS_HEAD)) {
      val headerData = packet.data.copyOf(packet.limit())
      // Byte 9 is read unsigned, so 0xFF gives 255 rather than -1.
      val numChannels = (headerData[9].toInt() and 0xFF)
      val initializationData = ItemTouchUIUtilImpl.opusInitializationData(headerData)
      // A second head packet leaves the existing format untouched but still returns true.
      if (holder.format == null) {
        holder.format = Format.Builder()
          .setSampleMimeType("audio/opus")
          .setChannelCount(numChannels)
          .setSampleRate(48000)
          .setInitializationData(initializationData)
          .build()
        return true
      }
    } else if (hasSignature(packet, OPUS_TAGS)) {
      // Throws IllegalStateException when no head packet has set the format yet.
      Assertions.checkStateNotNull(holder.format)
      if (!tagsParsed) {
        tagsParsed = true
        // Skip the "OpusTags" signature.
        packet.skipBytes(8)
        var metadata = VorbisUtil.parseVorbisComments(
          ImmutableList.copyOf(VorbisUtil.readVorbisCommentHeader(packet, false, false).comments)
        )
        if (metadata != null) {
          val formatBuilder = holder.format!!.buildUpon()
          val formatMetadata = holder.format!!.metadata
          if (formatMetadata != null) {
            val existingEntries = Array(formatMetadata.length()) { formatMetadata[it] }
            if (existingEntries.isNotEmpty()) {
              // New comment entries first, followed by the entries already on the format.
              val newEntries = metadata.run { Array(length()) { get(it) } }
              // With 2 new and 3 existing entries the array has length 5, and the existing ones
              // land at indices 2 to 4.
              val combinedEntries = newEntries.copyOf(newEntries.size + existingEntries.size)
              System.arraycopy(existingEntries, 0, combinedEntries, newEntries.size, existingEntries.size)
              metadata = Metadata(metadata.presentationTimeUs, *combinedEntries.requireNoNulls())
            }
          }
          formatBuilder.setMetadata(metadata)
          holder.format = formatBuilder.build()
          return true
        }
      }
    } else {
      Assertions.checkStateNotNull(holder.format)
      // Any packet carrying neither signature returns false.
      return false
    }
    return true
  }

  public override fun resetState(reset: Boolean) {
    super.resetState(reset)
    if (reset) {
      tagsParsed = false
    }
  }

  companion object {
    @JvmField
    val OPUS_HEAD = byteArrayOf(79, 112, 117, 115, 72, 101, 97, 100)
    @JvmField
    val OPUS_TAGS = byteArrayOf(79, 112, 117, 115, 84, 97, 103, 115)

    @JvmStatic
    fun hasSignature(buffer: ParsableByteArray, signature: ByteArray): Boolean {
      if (buffer.bytesLeft() < signature.size) {
        return false
      }
      val position = buffer.position
      val headerData = ByteArray(signature.size)
      buffer.readBytes(headerData, 0, headerData.size)
      buffer.setPosition(position)
      return headerData.contentEquals(signature)
    }
  }
}
