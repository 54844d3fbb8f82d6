<?xml version="1.0" encoding="UTF-8"?>
<!-- Used by appr/bizproc/ApprLine.mergeUserAgreeSign (JNDI transformer.xslt.userAgreeCellMerge) for parallel
     agreement. Input: the stored HOX of the document, holding the signs of the agreers who signed before;
     $sourceFile: the HOX just sent by the current signer. The result (which replaces $sourceFile) is that HOX
     with every sign cell that has no sign taken from the stored HOX, so no earlier sign is lost. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" encoding="UTF-8"/>
	<xsl:param name="sourceFile"/>

	<xsl:variable name="stored" select="/"/>

	<xsl:template match="/">
		<xsl:apply-templates select="document($sourceFile)/node()"/>
	</xsl:template>

	<xsl:template match="@*|node()">
		<xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
	</xsl:template>

	<xsl:template match="*[local-name()='cell'][parent::*[local-name()='cellInfo']]">
		<xsl:variable name="name" select="normalize-space(*[local-name()='cellName'])"/>
		<xsl:variable name="storedSign" select="$stored/*[local-name()='hox']/*[local-name()='clientInfo']/*[local-name()='cellInfo']/*[local-name()='cell'][normalize-space(*[local-name()='cellName'])=$name]/*[local-name()='signCell'][*[local-name()='WMF']]"/>
		<xsl:copy>
			<xsl:choose>
				<xsl:when test="not(*[local-name()='signCell']/*[local-name()='WMF']) and $storedSign">
					<xsl:apply-templates select="@*|node()[not(local-name()='signCell')]"/>
					<xsl:copy-of select="$storedSign[1]"/>
				</xsl:when>
				<xsl:otherwise><xsl:apply-templates select="@*|node()"/></xsl:otherwise>
			</xsl:choose>
		</xsl:copy>
	</xsl:template>
</xsl:stylesheet>
