package app.base;

/**
 * Common base of the built-in sticker catalogues (StickerList, StickerSet); it holds no state.
 */
public abstract class BaseCatalog {
}
