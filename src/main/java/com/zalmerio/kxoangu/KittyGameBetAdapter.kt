/*
 * Feeds a RecyclerView an effectively endless column of random payline images. Each row's height
 * is taken from the layout manager when the holder is created, and each bind replaces the image,
 * so rows never keep a fixed symbol. The manager should already be laid out, because a height of 0
 * gives rows of height 0.
 */
package com.zalmerio.kxoangu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmerio.kxoangu.databinding.ItemKittyBinding
import com.zalmerio.kxoangu.util.SingleUtil

/**
 * Adapter for an endless column. Each bound row shows a random image from SingleUtil.randomPayline(),
 * so the position is never used.
 */
class KittyGameBetAdapter(private val kittyManager: LinearLayoutManager) :
    RecyclerView.Adapter<KittyGameBetAdapter.KittyBetHolder>() {


    inner class KittyBetHolder(itemKittyBinding: ItemKittyBinding) : RecyclerView.ViewHolder(itemKittyBinding.root) {
        val kittyImage: ImageView

        init {
            kittyImage = itemKittyBinding.mKittyItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KittyBetHolder {
        // each item takes a twenty-fifth of the list's height
        val kittyHeight = kittyManager.height / 25
        val mKittyItemBinding =
            ItemKittyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val params =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, kittyHeight)
        mKittyItemBinding.root.layoutParams = params
        return KittyBetHolder(mKittyItemBinding)
    }

    override fun onBindViewHolder(holder: KittyBetHolder, position: Int) {
        val imageResId = SingleUtil.randomPayline()
        holder.kittyImage.setImageResource(imageResId)
        // Stores the resource id on the view, so the payline shown can be read back from the tag.
        holder.kittyImage.tag = imageResId
    }

    /**
     * Int.MAX_VALUE count makes scrolling practically endless.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE
}
