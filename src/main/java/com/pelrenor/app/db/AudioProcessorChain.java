package com.pelrenor.app.db;

/**
 * The audio processors the player's audio sink runs, in order (ExoPlayer's
 * DefaultAudioSink.DefaultAudioProcessorChain).
 */
public final class AudioProcessorChain {
   public final dd.o_2[] processors;

   public AudioProcessorChain(dd.o_2[] processors) {
      this.processors = processors;
   }
}
