package com.badlogic.gdx.graphics;

/** Stand-in for the shrunk libGDX build's renamed Texture.TextureFilter; n maps it by name. */
public enum o {
	Linear, Nearest
}
