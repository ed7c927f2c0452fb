/*
 * Turns one tagged receipt line at a time into printer-ready strings. buildLines stores the
 * current line in the shared `string` property, which isBold, startTable, endTable and
 * layoutColumns all read, so it must be set before any of them run. Plain lines lose their
 * -name<...> tags, get their prefix and suffix, are split to the printer's line width and are
 * wrapped in style, alignment and line-feed codes. A "#table{...}" line switches the inner
 * TableLayout on. Later lines are then cut at "#col{n}" markers into fixed-width cells, laid out
 * side by side over as many rows as the longest cell needs, until a "#table:end" line switches
 * table mode off.
 */
package cn.valririo.www.printer

import cn.valririo.www.log.AppLog
import cn.valririo.www.util.StringUtil
import cn.valririo.www.util.makeLtr
import java.util.regex.Pattern

/**
 * 根据打印标签将原始字符串转化为完整格式化的字符串
 */
class ReceiptTextFormatter(val printer: ReceiptPrinter) {
    /**
     * The current line with its line feeds removed, set by buildLines; layoutColumns may put
     * "#col{0}" in front of it.
     */
    lateinit var string: String
    /**
     * Holds table mode between buildLines calls, so one formatter instance carries state from one
     * line to the next.
     */
    private var table = TableLayout()

    /**
     * True only for optional "[?...?]" segments; formatSegments drops these when they are empty,
     * while "[$...$]" segments are always kept.
     */
    private fun isBracketed(text: String): Boolean =
        text.startsWith("[?") && text.endsWith("?]")

    /**
     * Read from the whole current line, not from a cell's text, so this tag anywhere on a table
     * row makes every cell of that row bold.
     */
    private val isBold: Boolean
        get() = string.contains("-blod<true>")

    fun stripTags(string: String, isJustRemoveTag: Boolean = false): String {
        val stripped = string.replace(anyTagRegex, "")
        return if (!isJustRemoveTag) removeBracketMarks(stripped) else stripped
    }

    private fun removeBracketMarks(s: String): String =
        s.replace("[$", "")
            .replace("$]", "")
            .replace("[?", "")
            .replace("?]", "")

    // 0 左对齐, 1 右对齐, 2 居中
    private fun parseAlign(text: String): Int {
        var align = 0
        val match = alignRegex.find(text)
        if (match != null) {
            // Only the first align tag counts, and unknown values such as "-align<left>" fall back
            // to 0.
            val value = match.value.replace("-align<", "").replace(">", "")
            align = when (value) {
                "right" -> 1
                "center" -> 2
                else -> 0
            }
        }
        return align
    }

    private fun parseFontStyle(text: String): FontStyle {
        val style = FontStyle()
        val match = fontRegex.find(text)
        if (match != null) {
            // Only the first font tag counts; "large" sets both double height and double width,
            // and an unknown size leaves the style plain apart from bold.
            val tagContent = match.value.replace("-font<", "").replace(">", "")
            when (tagContent) {
                "middle" -> style.isDoubleHeight = true
                "large" -> {
                    style.isDoubleHeight = true
                    style.isDoubleWidth = true
                }
                "super" -> style.isSuperLarge = true
            }
        }
        style.isBold = isBold
        return style
    }

    private fun getPrefix(s: String): String? {
        // The prefix regex needs at least one character, so "-prefix<>" gives null.
        val result = prefixRegex.find(s) ?: return null
        return result.value.replace("-prefix<", "").replace(">", "")
    }

    private fun extractSuffix(text: String): String? {
        val result = suffixRegex.find(text) ?: return null
        return result.value.replace("-suffix<", "").replace(">", "")
    }

    /**
     * Example: "Total-prefix<$>-suffix< USD>" gives "$Total USD".
     */
    private fun wrapAffixes(s: String): String {
        val prefix = getPrefix(s)
        val suffix = extractSuffix(s)
        return (prefix ?: "") + stripTags(s) + (suffix ?: "")
    }

    fun formatSegments(
        string: String,
        isTable: Boolean,
        hasPrefix: Boolean,
        fromBuildLine: Boolean = true
    ): String {
        val sb = StringBuilder(printer.lineWidth)
        val matcher = bracketPattern.matcher(string)
        var startIndex = 0
        var segmentCount = 0
        var firstValid = 0
        // find(int) resets the matcher and searches from the end of the previous match, so
        // segments are taken left to right without overlap.
        while (matcher.find(startIndex)) {
            val segStart = matcher.start()
            val segEnd = matcher.end().also { startIndex = it }
            val segText = string.substring(segStart, segEnd)
            val cleaned = removeBracketMarks(segText)
            if (!isBracketed(segText) || cleaned.isNotEmpty()) {
                // Prefix and suffix tags are looked up in the text after the segment, so the first
                // such tag after a segment belongs to it, and the prefix goes only before the
                // first kept segment. Example: "[$a$]-suffix<;>[$b$]-suffix<!>" gives "a;b!".
                if (fromBuildLine && hasPrefix && firstValid == 0) {
                    val remaining = string.substring(segEnd)
                    sb.append(getPrefix(remaining) ?: "")
                }
                sb.append(cleaned)
                if (fromBuildLine) {
                    val remaining = string.substring(segEnd)
                    sb.append(extractSuffix(remaining) ?: "")
                }
                firstValid++
            }
            segmentCount++
        }
        // With no bracket segment the whole input is used: raw for table rows, whose padding and
        // codes appendCell has already built, and tag-stripped otherwise.
        if (segmentCount == 0) {
            if (isTable) {
                sb.append(string)
            } else {
                sb.append(stripTags(string))
            }
        }
        return sb.toString()
    }

    private fun stripAffixes(s: String): String = s
        .replace(prefixRegex, "")
        .replace(suffixRegex, "")

    private fun extractCheck(text: String): String? {
        val result = checkRegex.find(text) ?: return null
        return result.value.replace("-check<", "").replace(">", "")
    }

    /**
     * Returns null when the line gives nothing to print: a failed check tag, a table start or end
     * line, or a table row with no output.
     */
    fun buildLines(originalString: String): List<String>? {
        // A bare line feed passes through as a blank line; any other line has its line feeds
        // removed before parsing.
        if (originalString == printer.LF) {
            return arrayListOf(printer.LF)
        }
        string = originalString.replace(printer.LF, "")

        val checkExpr = extractCheck(string)
        if (checkExpr != null) {
            // An empty "-check<>", or one holding only commas and blanks such as "-check< , >",
            // drops the line.
            if (checkExpr == "") {
                return null
            }
            val predicates = checkExpr.split(",").map { it.trim() }
            if (predicates.isEmpty()) {
                return null
            }
            if (predicates.all { it.isBlank() }) {
                return null
            }
        }

        val results = ArrayList<String>()

        // layoutColumns must run before endTable, since both read the same line and layoutColumns
        // returns early on "#table:end"; once endTable turns the table off, the end line itself is
        // swallowed.
        if (table.isTableActive()) {
            table.layoutColumns()
            table.endTable()
            if (!table.isTableActive()) {
                return null
            }
            var isFirst = true
            // Only the first laid-out row may get a prefix, and rows that format to empty are
            // skipped.
            for (col in table.getColumns() ?: return null) {
                val formatted = formatSegments(col, true, isFirst)
                if (formatted.isNotEmpty()) {
                    val style = parseFontStyle(col)
                    val align = parseAlign(col)
                    results.add(decorateLine(formatted, style, align))
                }
                isFirst = false
            }
        } else {
            // Lines that are blank after tag removal print nothing; otherwise the text is split
            // into pieces that fit lineWidth at the chosen size, and each piece is decorated
            // separately.
            val plainText = stripTags(string)
            if (plainText.isNotBlank()) {
                val bracketed = wrapAffixes(string)
                val style = parseFontStyle(string)
                val segments = StringUtil.splitByWidth(
                    bracketed,
                    printer.lineWidth,
                    printer,
                    style.isDoubleWidth,
                    style.isSuperLarge
                )
                val align = parseAlign(string)
                for (seg in segments) {
                    results.add(decorateLine(seg, style, align))
                }
            }
        }

        // A "#table{...}" line first runs through the plain path above; once startTable turns
        // table mode on, that output is dropped and null is returned.
        if (!table.isTableActive()) {
            table.startTable()
            if (table.isTableActive()) {
                return null
            }
        }

        return results
    }

    /**
     * Style codes go innermost and alignment codes around them; a line feed is added only when the
     * line has none yet.
     */
    private fun decorateLine(text: String, style: FontStyle, align: Int): String {
        var line = if (style.hasAnyStyle()) printer.wrapStyle(style, text) else text
        line = when (align) {
            1 -> printer.ALIGN_RIGHT + line + printer.ALIGN_RIGHT_END
            2 -> printer.ALIGN_CENTER + line + printer.ALIGN_CENTER_END
            else -> line
        }
        return if (!line.contains(printer.LF)) line + printer.LF else line
    }

    private fun markBrackets(text: String): String {
        // Several bracket segments in one cell are merged into one "[$...$]", so the cell is
        // measured and split as one piece, and the tags after the last "]" are kept. Example:
        // "[$a$][$b$]-align<right>" becomes "[$ab$]-align<right>".
        val bracketCount = bracketRegex.findAll(text).count()
        if (bracketCount <= 1) return text

        val lastBracketIdx = text.lastIndexOf("]-")
        val suffixText = if (lastBracketIdx > -1) {
            text.substring(lastBracketIdx + 1)
        } else {
            ""
        }
        val content = if (suffixText.isNotEmpty()) {
            stripTags(text.replace(suffixText, ""))
        } else {
            stripTags(text)
        }
        return "[$" + content + "$]" + suffixText
    }

    /**
     * Keeps table mode, the column widths from the "#table{...}" line and the finished rows for
     * the current line.
     */
    inner class TableLayout {
        private var tableActive = false
        private var columnWidths: List<Int>? = null
        private var columnStrings = ArrayList<String>()

        fun isTableActive() = tableActive

        /**
         * Parses "#table{20,12}" into widths [20, 12]; an item that is not an integer makes toInt
         * throw NumberFormatException, and the anchored regex rejects lines with whitespace.
         */
        fun startTable() {
            if (tableStartRegex.find(string) != null) {
                tableActive = true
                AppLog.printLong("tableStart: ")
                columnWidths = string.replace("#table{", "")
                    .replace("}", "")
                    .split(",")
                    .map { it.toInt() }
            }
        }

        fun endTable() {
            if (matchesTableEnd()) {
                // Clearing the widths means a later table needs its own header line.
                tableActive = false
                columnWidths = null
                AppLog.printLong("tableEnd")
            }
        }

        private fun matchesTableEnd(): Boolean = tableEndRegex.find(string) != null

        /**
         * The number inside "#col{n}" is not read: cell i takes widths[i] by position, so a row
         * must not have more markers than the header has widths.
         */
        fun layoutColumns() {
            if (matchesTableEnd()) return

            // columnWidths is set whenever the table is active, and buildLines calls this only
            // then; it is copied so a row with no markers can replace it with one full-width
            // column.
            val widths = ArrayList(columnWidths!!)
            val positions = colRegex.findAll(string).map { it.range }.toMutableList()
            // A row with no markers becomes one column as wide as lineWidth; the added "#col{0}"
            // takes indexes 0..6 and also changes the shared string.
            if (positions.isEmpty()) {
                string = "#col{0}$string"
                positions.add(0..6)
                widths.clear()
                widths.add(printer.lineWidth)
            }

            columnStrings.clear()

            if (positions.isNotEmpty()) {
                val contentSegments = ArrayList<String?>()
                for ((index, pos) in positions.withIndex()) {
                    AppLog.printLong("$index -> $pos")
                    // A cell's text runs from just after its marker to the next marker, or to the
                    // end of the line for the last cell.
                    val colText = if (index < positions.size - 1) {
                        string.substring(pos.last + 1, positions[index + 1].first)
                    } else {
                        string.substring(pos.last + 1)
                    }
                    AppLog.printLong("$index -> $colText")
                    val stripped = stripTags(colText)
                    // Blank cells become null and print as spaces; other cells get their prefix
                    // and suffix written into the text, lose the affix tags and have their bracket
                    // segments merged.
                    if (stripped.isNotBlank()) {
                        val wrapped = colText.replace(stripped, wrapAffixes(colText))
                        val noAffixes = stripAffixes(wrapped)
                        contentSegments.add(markBrackets(noAffixes))
                    } else {
                        contentSegments.add(null)
                    }
                }

                val resultLines = ArrayList<StringBuilder>()
                // Each pass builds one printed row in which every column adds its next piece; a
                // column is set to null once its text is used up. Example: widths [6, 4] with
                // cells "abcdefgh" and "xy", and splitByWidth cutting at the column width, give
                // "abcdefxy  " and then "gh" followed by eight spaces.
                while (true) {
                    if (contentSegments.all { it == null }) break

                    val lineBuffer = StringBuilder(printer.lineWidth)
                    for ((colIndex, segment) in contentSegments.withIndex()) {
                        if (segment == null || stripTags(segment).isBlank()) {
                            lineBuffer.append(" ".repeat(widths[colIndex]))
                            contentSegments[colIndex] = null
                            continue
                        }

                        val plainText = stripTags(segment)
                        val style = parseFontStyle(segment)
                        val subLines = StringUtil.splitByWidth(
                            plainText,
                            widths[colIndex],
                            printer,
                            style.isDoubleWidth,
                            style.isSuperLarge
                        )
                        if (subLines.size == 1) {
                            appendCell(colIndex, segment, lineBuffer, widths)
                            contentSegments[colIndex] = null
                            continue
                        }
                        val firstPart = subLines[0]
                        // Only the first piece is printed now, still inside the cell's tags;
                        // replaceFirst then removes that piece and leaves the rest, with its tags,
                        // for the next row.
                        appendCell(colIndex, segment.replace(plainText, firstPart), lineBuffer, widths)
                        contentSegments[colIndex] = segment.replaceFirst(firstPart, "")
                    }
                    resultLines.add(lineBuffer)
                }

                AppLog.printLong("splitSbs: ")
                resultLines.forEach { line ->
                    AppLog.printLong(line)
                    // Rows made only of spaces are not kept.
                    if (line.isNotBlank()) {
                        columnStrings.add(line.toString())
                    }
                }
                AppLog.printLong("columnStrs.size = " + columnStrings.size)
            } else {
                val lineBuffer = StringBuilder(printer.lineWidth)
                appendCell(-1, string, lineBuffer, widths)
                columnStrings.add(lineBuffer.toString())
            }
        }

        private fun appendCell(
            colIndex: Int,
            text: String,
            lineBuffer: StringBuilder,
            widths: List<Int>?
        ) {
            // fromBuildLine is false, so affix tags are not applied again: layoutColumns has
            // already written them into the text.
            var formatted = formatSegments(text, false, true, false)
            if (colIndex == -1 && formatted.isBlank()) return

            val maxWidth = if (colIndex > -1) widths!![colIndex] else printer.lineWidth
            val align = parseAlign(text)
            val style = parseFontStyle(text)
            // Width is measured before the style codes are added and is scaled by 3 for super size
            // or 2 for double width, so padding counts printed columns.
            var textWidth = StringUtil.measureWidth(formatted, printer)
            if (style.isSuperLarge) textWidth *= 3
            else if (style.isDoubleWidth) textWidth *= 2

            // If the text is wider than its column, padding is negative and String.repeat throws
            // IllegalArgumentException in the branches below.
            val padding = maxWidth - textWidth
            if (printer.isRtl) {
                formatted = makeLtr(formatted)
            }
            if (style.hasAnyStyle()) {
                formatted = printer.wrapStyle(style, formatted)
            }

            if (padding == 0) {
                lineBuffer.append(formatted)
                return
            }

            when (align) {
                1 -> {
                    lineBuffer.append(" ".repeat(padding)).append(formatted)
                }
                2 -> {
                    // Centering puts the odd space on the right: padding 5 gives 2 spaces before
                    // and 3 after.
                    val leftPad = padding / 2
                    lineBuffer
                        .append(" ".repeat(leftPad))
                        .append(formatted)
                        .append(" ".repeat(padding - leftPad))
                }
                else -> {
                    lineBuffer.append(formatted)
                        .append(" ".repeat(padding))
                }
            }
        }

        // 0 左对齐, 1 右对齐, 2 居中
        private fun parseAlign(text: String): Int {
            var align = 0
            val match = alignRegex.find(text)
            if (match != null) {
                val value = match.value.replace("-align<", "").replace(">", "")
                align = when (value) {
                    "right" -> 1
                    "center" -> 2
                    else -> 0
                }
            }
            return align
        }

        /**
         * Null when the line produced no non-blank row, which makes buildLines return null.
         */
        fun getColumns(): ArrayList<String>? = if (columnStrings.isEmpty()) null else columnStrings
    }

    companion object {
        /**
         * The tag patterns are lazy, so each match stops at the first ">" and a prefix, suffix or
         * check value cannot contain ">"; bracketPattern and bracketRegex share one pattern, the
         * Java form serving Matcher.find(start) in formatSegments.
         */
        private val alignRegex = "-align<\\w+?>".toRegex()
        private val fontRegex = "-font<\\w+?>".toRegex()
        private val prefixRegex = "-prefix<[\\s\\S]+?>".toRegex()
        private val suffixRegex = "-suffix<[\\s\\S]+?>".toRegex()
        private val anyTagRegex = "-\\w+<[\\s\\S]*?>".toRegex()
        private val checkRegex = "-check<[\\s\\S]*?>".toRegex()
        private val tableStartRegex = "^#table\\{\\S+\\}$".toRegex()
        private val tableEndRegex = "^#table:end$".toRegex()
        private val colRegex = "#col\\{\\d+\\}".toRegex()
        private val bracketPattern = Pattern.compile("\\[[?$][\\s\\S]*?[?$]]")
        private val bracketRegex = "\\[[?$][\\s\\S]*?[?$]]".toRegex()
    }
}
