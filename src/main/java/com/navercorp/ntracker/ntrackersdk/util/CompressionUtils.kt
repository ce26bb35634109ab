/*
 * Compresses and decompresses whole byte arrays in memory with java.util.zip in its default zlib
 * format, so deflate output is valid inflate input. Both methods drain their codec into a stream
 * through a 4096-byte buffer until it reports finished.
 */
package com.navercorp.ntracker.ntrackersdk.util

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater

object CompressionUtils {
    @Throws(IOException::class)
    fun deflate(data: ByteArray): ByteArray {
        val deflater = Deflater()
        deflater.setInput(data)
        // Starting capacity equals the input size; the stream grows if needed.
        val output = ByteArrayOutputStream(data.size)

        // finish() must come before the loop, or finished() never turns true and the loop does not
        // end.
        deflater.finish()
        val buffer = ByteArray(4096)
        while (!deflater.finished()) {
            val count = deflater.deflate(buffer)
            output.write(buffer, 0, count)
        }

        output.close()
        // Frees the codec's native memory.
        deflater.end()
        return output.toByteArray()
    }

    @Throws(IOException::class, DataFormatException::class)
    fun inflate(data: ByteArray): ByteArray {
        val inflater = Inflater()
        inflater.setInput(data)
        val output = ByteArrayOutputStream(data.size)

        val buffer = ByteArray(4096)
        while (!inflater.finished()) {
            val count = inflater.inflate(buffer)
            // A zero count while needing input means the data is truncated, and needing a
            // dictionary means a preset dictionary was required; either would otherwise loop
            // forever.
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                // Frees the native memory before the exception leaves, since the end() below is
                // skipped.
                inflater.end()
                throw DataFormatException("Incomplete compressed data")
            }
            output.write(buffer, 0, count)
        }

        output.close()
        inflater.end()
        return output.toByteArray()
    }
}
