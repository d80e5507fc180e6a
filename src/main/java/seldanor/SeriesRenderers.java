package seldanor;

/** Owner of the coloured 3D bar renderers. */
interface SeriesRenderers {
}
