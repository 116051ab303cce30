/*
 * Constructing an instance fills a fresh ArrayList with 77 fixed LatLng vertices in insertion
 * order, so each object is its own mutable copy of the outline. The points span latitude 24.15594
 * to 24.15815 and longitude 120.66518 to 120.66725, about 245 m north to south and 210 m east to
 * west.
 */
package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

class NmnsSiteOutline extends ArrayList<LatLng> {
    /**
     * Order matters, because consecutive vertices form the edges. The last vertex is not a copy of
     * the first; it lies about 6 m from it (0.000028 degrees of latitude and 0.000049 of longitude
     * apart).
     */
    public NmnsSiteOutline() {
        add(new LatLng(24.1573726261069, 120.66658515483141));
        add(new LatLng(24.156935473871467, 120.66689595580101));
        add(new LatLng(24.156963006246748, 120.66694222390652));
        add(new LatLng(24.156819837830522, 120.6670304015279));
        add(new LatLng(24.156726533541285, 120.66708941012621));
        add(new LatLng(24.156635064680106, 120.66707834601402));
        add(new LatLng(24.156587953602315, 120.66705320030452));
        add(new LatLng(24.156542066172168, 120.66697407513857));
        add(new LatLng(24.156574799207352, 120.66694859415293));
        add(new LatLng(24.156557667900273, 120.66691841930151));
        // Reaching this vertex moves about 18 m south (0.000164 degrees of latitude) and 12 m east
        // (0.000120 degrees of longitude).
        add(new LatLng(24.156393390785297, 120.66703844815494));
        add(new LatLng(24.156402568283323, 120.66711556166409));
        add(new LatLng(24.156356680786587, 120.66720038652421));
        // This vertex is about 1 m from the fourth vertex of NmnsInnerOutlineSmall; the two are
        // separate literals, so editing one leaves the other unchanged.
        add(new LatLng(24.15627347141714, 120.66722653806208));
        add(new LatLng(24.156185367319818, 120.66718194633722));
        // Easternmost vertex, at longitude 120.66725.
        add(new LatLng(24.15608961522849, 120.66724933683872));
        add(new LatLng(24.15605321105992, 120.66719233989717));
        add(new LatLng(24.156046786793798, 120.66714808344842));
        add(new LatLng(24.156067283260768, 120.66712897270918));
        // Southernmost vertex, at latitude 24.15594.
        add(new LatLng(24.155936656467233, 120.66691305488348));
        add(new LatLng(24.1561584466113, 120.666758492589));
        // Latitude 24.15628203709002 equals that of the fourth vertex of NmnsInnerOutlineLarge.
        add(new LatLng(24.15628203709002, 120.66697508096695));
        add(new LatLng(24.15658978909916, 120.66674910485744));
        add(new LatLng(24.156570210464604, 120.66670149564743));
        add(new LatLng(24.156539924758363, 120.66671825945377));
        add(new LatLng(24.156404403782844, 120.6664751842618));
        add(new LatLng(24.156472317246788, 120.66642958670856));
        add(new LatLng(24.156431630356064, 120.66635381430389));
        add(new LatLng(24.156543289837188, 120.66627971827985));
        add(new LatLng(24.15649220181273, 120.66618617624046));
        // The edge from the previous vertex is about 30 m long: 0.000224 degrees north (24.9 m)
        // and 0.000167 degrees west (17.0 m at roughly 101,600 m per degree of longitude).
        add(new LatLng(24.156715826487336, 120.66601920872928));
        add(new LatLng(24.156693188713188, 120.66597830504178));
        add(new LatLng(24.15675039497255, 120.66593907773493));
        add(new LatLng(24.156657702464557, 120.66576976329087));
        add(new LatLng(24.15675345413009, 120.66569231450558));
        add(new LatLng(24.156723780298922, 120.66562827676533));
        add(new LatLng(24.15680178880939, 120.66557262092829));
        add(new LatLng(24.15679475274962, 120.66553104668856));
        add(new LatLng(24.156875514455898, 120.66544219851495));
        add(new LatLng(24.156986867633844, 120.66540297120808));
        add(new LatLng(24.15700461071367, 120.66543851047756));
        add(new LatLng(24.157085372287284, 120.66537883132698));
        add(new LatLng(24.15712422348063, 120.66543716937304));
        add(new LatLng(24.157233129125007, 120.66537078469993));
        add(new LatLng(24.157271980273425, 120.66542744636537));
        add(new LatLng(24.15733561047523, 120.66538620740177));
        add(new LatLng(24.157316337869382, 120.66534865647554));
        add(new LatLng(24.157352741677986, 120.66531982272862));
        add(new LatLng(24.15733652821829, 120.66529233008622));
        // Westernmost vertex, at longitude 120.66518.
        add(new LatLng(24.157494379927105, 120.66517934203148));
        add(new LatLng(24.15751395842003, 120.66521320492029));
        add(new LatLng(24.15754944443079, 120.66518470644951));
        add(new LatLng(24.15771647328014, 120.6654753908515));
        add(new LatLng(24.157775514561084, 120.66543750464916));
        add(new LatLng(24.15780855319344, 120.66549282521008));
        add(new LatLng(24.157925411991165, 120.66541805863382));
        add(new LatLng(24.157986288652335, 120.66551629453899));
        add(new LatLng(24.158069802818716, 120.66554043442011));
        add(new LatLng(24.158113854225128, 120.6656078249216));
        add(new LatLng(24.158097640862028, 120.66571041941641));
        // Northernmost vertex, at latitude 24.15815.
        add(new LatLng(24.158146892769977, 120.66580932587385));
        add(new LatLng(24.15804196476932, 120.6658911332488));
        add(new LatLng(24.1580802038466, 120.6659585237503));
        add(new LatLng(24.15803798790462, 120.6659846752882));
        add(new LatLng(24.158101617724856, 120.66610168665648));
        add(new LatLng(24.158107124150135, 120.66621802747248));
        add(new LatLng(24.158055119013195, 120.66634140908718));
        add(new LatLng(24.15792174103579, 120.66646110266447));
        add(new LatLng(24.15786147617005, 120.66638231277464));
        add(new LatLng(24.15779968170967, 120.66640678793192));
        add(new LatLng(24.157746452794076, 120.66632632166147));
        add(new LatLng(24.15761093309854, 120.66641584038734));
        add(new LatLng(24.157636018019165, 120.66647049039602));
        add(new LatLng(24.157608179875247, 120.66655330359934));
        add(new LatLng(24.157533230996066, 120.66661767661572));
        add(new LatLng(24.157460117557264, 120.66664516925812));
        add(new LatLng(24.157400464302153, 120.66663444042207));
    }
};
